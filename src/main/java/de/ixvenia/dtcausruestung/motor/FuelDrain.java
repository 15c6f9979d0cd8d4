/*
 * Takes gasoline out of a player's inventory, where gasoline is any stack whose registry key is
 * the gasoline identifier. drain first plans how much to take from the selected stack and then
 * from each inventory slot in order, recording each source with its starting count. Only
 * afterwards, and only if asked to consume, does it check and shrink all of them together.
 */
package de.ixvenia.dtcausruestung.motor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class FuelDrain {

    private static final Identifier GASOLINE =
            Identifier.fromNamespaceAndPath("b7_vehicles", "gasoline");

    private FuelDrain() {
    }

    public static boolean isGasoline(ItemStack stack) {
        return stack != null
                && !stack.isEmpty()
                && GASOLINE.equals(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }

    public static boolean accepts(ItemStack stack, TagKey<Item> fuelTag) {
        return isGasoline(stack) || stack.is(fuelTag);
    }

    /**
     * Returns how much of amount was found. For example, with selected holding 3, another slot
     * holding 10 and amount 8, it takes 3 from selected and 5 from that slot, returning 8. If
     * selected also sits in the inventory, its slot adds nothing. With consume false nothing is
     * shrunk.
     */
    public static int drain(Inventory inv, ItemStack selected, int amount, boolean consume) {
        if (!isGasoline(selected) || amount <= 0) {
            return 0;
        }
        // Identity rather than equality, so the same stack object is never counted twice.
        var visited = Collections.newSetFromMap(new IdentityHashMap<ItemStack, Boolean>());
        List<Part> parts = new ArrayList<>();
        int rest = add(parts, visited, selected, amount);
        for (int slot = 0; rest > 0 && slot < inv.getContainerSize(); slot++) {
            rest = add(parts, visited, inv.getItem(slot), rest);
        }
        if (consume) {
            // Verify the complete transaction before mutating any of its parts.
            for (Part part : parts) {
                if (part.stack().getCount() != part.before()
                        || !isGasoline(part.stack())) {
                    throw new IllegalStateException("Gasoline inventory changed during refuel");
                }
            }
            for (Part part : parts) {
                part.stack().shrink(part.amount());
            }
            inv.setChanged();
        }
        return amount - rest;
    }

    private static int add(List<Part> parts, Set<ItemStack> visited,
            ItemStack stack, int rest) {
        if (!isGasoline(stack) || !visited.add(stack)) {
            return rest;
        }
        int before = stack.getCount();
        int taken = Math.min(before, rest);
        parts.add(new Part(stack, before, taken));
        return rest - taken;
    }

    private record Part(ItemStack stack, int before, int amount) {
    }
}
