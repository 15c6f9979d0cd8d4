// Stand-in for b7_core's HeavyMiningHarvest: only what b7_gear calls; not b7_core's code.
package de.ixvenia.dtccore.blockhp;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModList;

public final class HeavyMiningHarvest {
    public static final Set<BlockPos> CONTACT_ALLOWED = new HashSet<>();
    private HeavyMiningHarvest() {}
    public static boolean allowsChainsawContact(ItemStack stack, BlockState state, Level level, BlockPos pos, LivingEntity entity) {
        return ModList.get().isLoaded("b7_core") && CONTACT_ALLOWED.contains(pos);
    }
}
