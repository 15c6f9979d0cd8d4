// Stand-in for the host's CropBlock: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.level.block;

import java.util.Arrays;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** A crop with ages 0..7 (one state each, age 0 the default); it stands on farmland and picks as its seed. */
public abstract class CropBlock extends Block {
    private final BlockState[] ages = new BlockState[8];

    public CropBlock(Properties properties) {
        super(properties);
        ages[0] = defaultBlockState();
        for (int age = 1; age < ages.length; age++) ages[age] = new BlockState(this);
    }

    protected abstract ItemLike getBaseSeedId();

    public int getMaxAge() { return ages.length - 1; }
    public int getAge(BlockState state) { return Arrays.asList(ages).indexOf(state); }
    public BlockState getStateForAge(int age) { return ages[age]; }
    public boolean isMaxAge(BlockState state) { return getAge(state) >= getMaxAge(); }

    /** A random tick grows an unripe crop by one age with a chance of 1 in 13, as on dry farmland. */
    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!isMaxAge(state) && random.nextInt(13) == 0) level.setBlock(pos, getStateForAge(getAge(state) + 1), 2);
    }

    @Override
    protected boolean canSurvive(BlockState state, Level level, BlockPos pos) {
        return level.getBlockState(pos.below()).is(Blocks.FARMLAND);
    }

    @Override
    protected ItemStack getCloneItemStack(Level level, BlockPos pos, BlockState state, boolean includeData) {
        return new ItemStack(getBaseSeedId());
    }
}
