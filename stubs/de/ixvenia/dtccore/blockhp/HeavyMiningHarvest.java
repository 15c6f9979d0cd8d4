// Stand-in for b7_core's HeavyMiningHarvest: only what b7_gear calls; not b7_core's code.
package de.ixvenia.dtccore.blockhp;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class HeavyMiningHarvest {
    private HeavyMiningHarvest() {}
    /** The chainsaw may break what b7_core's heavy mining manages: blocks with a hit-point profile. */
    public static boolean allowsChainsawContact(ItemStack stack, BlockState state, Level level, BlockPos pos, LivingEntity entity) {
        return BlockHpProfiles.resolve(state, level, pos) != null;
    }
}
