// Stand-in for b7_core's BlockHpProfiles: only what b7_gear calls; not b7_core's code.
package de.ixvenia.dtccore.blockhp;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockHpProfiles {
    /** b7_core's block data: the blocks it manages; empty while b7_core is absent. */
    public static final Map<Block, BlockHpProfile> PROFILES = new HashMap<>();
    private BlockHpProfiles() {}
    public static BlockHpProfile resolve(BlockState state, Level level, BlockPos pos) { return PROFILES.get(state.getBlock()); }
}
