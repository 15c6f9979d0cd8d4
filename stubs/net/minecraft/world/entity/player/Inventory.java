// Stand-in for the host's Inventory: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    private static final int INVENTORY_SIZE = 36;
    private static final EquipmentSlot[] EQUIPMENT = {EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD, EquipmentSlot.OFFHAND};
    private final Player player;
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(INVENTORY_SIZE, ItemStack.EMPTY));
    private int selected;

    public Inventory(Player player) { this.player = player; }

    public int getContainerSize() { return INVENTORY_SIZE + EQUIPMENT.length; }
    public int getSelectedSlot() { return selected; }
    /**
     * Accepts any index; Minecraft's throws for a slot outside the hotbar.
     */
    public void setSelectedSlot(int slot) { selected = slot; }
    public ItemStack getSelectedItem() { return items.get(selected); }

    public ItemStack getItem(int slot) {
        return slot < INVENTORY_SIZE ? items.get(slot) : player.getItemBySlot(EQUIPMENT[slot - INVENTORY_SIZE]);
    }

    public void setItem(int slot, ItemStack stack) {
        if (slot < INVENTORY_SIZE) items.set(slot, stack);
        else player.setItemSlot(EQUIPMENT[slot - INVENTORY_SIZE], stack);
    }

    /** Into the first empty slot; false when there is none. */
    public boolean add(ItemStack stack) {
        // Minecraft first merges into matching stacks and shrinks the given stack; this only
        // stores the whole stack in a free main slot.
        for (int slot = 0; slot < INVENTORY_SIZE; slot++) {
            if (items.get(slot).isEmpty()) { items.set(slot, stack); return true; }
        }
        return false;
    }

    public void setChanged() {}
}
