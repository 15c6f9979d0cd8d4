// Stand-in for b7_core's HeavyMiningHarvest: only what b7_gear calls; not b7_core's code.
package de.ixvenia.dtccore.blockhp;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModList;

public final class HeavyMiningHarvest {
    private HeavyMiningHarvest() {}
    /**
     * The chainsaw may break what b7_core's heavy mining manages: blocks with a hit-point profile. Without b7_core in the
     * mod list its classes are absent, so the call fails to link as it would in the game.
     */
    public static boolean allowsChainsawContact(ItemStack stack, BlockState state, Level level, BlockPos pos, LivingEntity entity) {
        if (!ModList.get().isLoaded("b7_core")) throw new NoClassDefFoundError("de/ixvenia/dtccore/blockhp/HeavyMiningHarvest");
        return BlockHpProfiles.resolve(state, level, pos) != null;
    }
}
