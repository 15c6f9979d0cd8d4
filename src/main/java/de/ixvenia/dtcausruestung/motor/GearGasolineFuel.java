/*
 * Chooses and applies fuel for a motor item. find picks a source slot. finish fills the item to
 * full for other fuels, or for gasoline drains only as much as is missing.
 */
package de.ixvenia.dtcausruestung.motor;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class GearGasolineFuel {

    private GearGasolineFuel() {
    }

    /**
     * Skips the selected slot and returns the first gasoline slot, otherwise the first slot
     * matching fuelTag, otherwise -1.
     */
    public static int find(ServerPlayer player, TagKey<Item> fuelTag) {
        Inventory inv = player.getInventory();
        int legacy = -1;
        for (int slot = 0; slot < inv.getContainerSize(); slot++) {
            if (slot == inv.getSelectedSlot()) {
                continue;
            }
            ItemStack candidate = inv.getItem(slot);
            // A gasoline stack wins over any other fuel.
            if (FuelDrain.isGasoline(candidate)) {
                return slot;
            }
            if (legacy < 0 && candidate.is(fuelTag)) {
                legacy = slot;
            }
        }
        return legacy;
    }

    public static void shrinkLegacyOnly(ItemStack selected, int amount) {
        if (!FuelDrain.isGasoline(selected)) {
            selected.shrink(amount);
        }
    }

    public static void finish(ItemStack stack, int maxFuel, ServerPlayer player,
            ItemStack selected) {
        if (!FuelDrain.isGasoline(selected)) {
            ChainsawItem.setFuel(stack, maxFuel);
            return;
        }
        int current = ChainsawItem.fuel(stack);
        // Asks only for the missing fuel: with max 100 and current 70 it asks for 30, and if just
        // 12 are found the fuel becomes 82. Players with infinite materials keep their gasoline.
        int transferred = FuelDrain.drain(player.getInventory(), selected,
                Math.max(0, maxFuel - current), !player.hasInfiniteMaterials());
        if (transferred > 0) {
            ChainsawItem.setFuel(stack, current + transferred);
        }
    }
}
