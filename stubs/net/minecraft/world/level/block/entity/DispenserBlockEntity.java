// Stand-in for the host's DispenserBlockEntity: only what b7_gear's stand-in calls; not Minecraft's code.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;
import java.util.stream.IntStream;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

/** The dispenser's nine slots. */
public class DispenserBlockEntity extends BlockEntity {
    private final ItemStack[] items = new ItemStack[9];

    public DispenserBlockEntity() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }

    /** A filled slot, each with the same chance; -1 when all are empty. */
    public int getRandomSlot(RandomSource random) {
        int[] filled = IntStream.range(0, items.length).filter(slot -> !items[slot].isEmpty()).toArray();
        return filled.length == 0 ? -1 : filled[random.nextInt(filled.length)];
    }
}
