/*
 * Adds bonus drops to ore blocks cut by the chainsaw. MotorService.cutBlock calls begin before
 * damaging a block and end afterwards. In between, the BlockDropsEvent handler finds the active
 * Cut in a thread-local and raises the drop counts of the matching break once.
 */
package de.ixvenia.dtcausruestung.motor;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

final class SawHarvest {
    /**
     * used is a one-element array so the record can be marked spent after the first matching drop
     * event.
     */
    record Cut(ServerLevel level, ServerPlayer player, BlockPos pos, BlockState state,
               ItemStack toolAtCut, int percent, boolean[] used) {}

    private static final ThreadLocal<Cut> ACTIVE = new ThreadLocal<>();

    private SawHarvest() {}

    static Cut begin(ServerLevel level, ServerPlayer player, BlockPos pos, BlockState state,
                     ItemStack stack, int percent) {
        // Only positive multiples of 20 are accepted, matching the 20-point steps of the roll. A
        // cut already active on this thread is not replaced.
        if (percent <= 0 || percent % 20 != 0 || !state.is(Tags.Blocks.ORES) || ACTIVE.get() != null) {
            return null;
        }
        // The tool is copied so that the drop event can be compared against the saw as it was when
        // the cut began.
        var cut = new Cut(level, player, pos.immutable(), state, stack.copy(), percent, new boolean[1]);
        ACTIVE.set(cut);
        return cut;
    }

    static void end(Cut cut) {
        if (cut != null && ACTIVE.get() == cut) {
            ACTIVE.remove();
        }
    }

    static void drops(BlockDropsEvent event) {
        var cut = ACTIVE.get();
        // The event must be the very break this cut started: the same level, breaker, position and
        // state instance, and an equal tool.
        if (cut == null || cut.used()[0] || event.isCanceled()
                || event.getLevel() != cut.level() || event.getBreaker() != cut.player()
                || !cut.pos().equals(event.getPos()) || event.getState() != cut.state()
                || !ItemStack.matches(event.getTool(), cut.toolAtCut())) {
            return;
        }
        cut.used()[0] = true;
        for (var itemEntity : List.copyOf(event.getDrops())) {
            ItemStack stack = itemEntity.getItem();
            // Ore blocks dropped as themselves get no bonus.
            if (stack.isEmpty() || oreBlock(stack)) {
                continue;
            }
            int count = stack.getCount();
            // Without a leftover fraction no random number is drawn. Otherwise, e.g., one item at
            // 60% rolls 0..4 and gains one item on 0, 1 or 2, a 3 in 5 chance.
            int roll = count * cut.percent() % 100 == 0 ? 0 : event.getLevel().getRandom().nextInt(5);
            int adjusted = raisedCount(count, stack.getMaxStackSize(), roll, cut.percent());
            if (adjusted != count) {
                itemEntity.setItem(stack.copyWithCount(adjusted));
            }
        }
    }

    /// True when the stack is the block form of an ore.
    static boolean oreBlock(ItemStack stack) {
        return stack.getItem() instanceof BlockItem blockItem
                && blockItem.getBlock().defaultBlockState().is(Tags.Blocks.ORES);
    }

    /// Adds percent of count to count; the leftover fraction yields one extra item when
    /// roll * 20 is below it. The result is capped at the max stack size and never below count.
    static int raisedCount(int count, int maxStack, int roll, int percent) {
        if (count < 1 || maxStack < 1 || roll < 0 || roll > 4 || percent < 0 || percent % 20 != 0) {
            return count;
        }
        int potential = count * percent;
        int result = count + potential / 100 + (roll * 20 < potential % 100 ? 1 : 0);
        return Math.max(count, Math.min(maxStack, result));
    }

}
