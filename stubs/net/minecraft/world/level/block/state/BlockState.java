// Stand-in for the host's BlockState: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;

/**
 * Holds only the block with no property values, unlike Minecraft's state, so two states of one
 * block answer every query alike.
 */
public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean is(TagKey<Block> tag) {
        return BuiltInRegistries.BLOCK.get(tag).map(set -> set.stream().anyMatch(holder -> holder.value() == block)).orElse(false);
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public SoundType getSoundType() {
        // The value comes straight from Properties; Minecraft instead asks the block, which may
        // override the sound per state.
        return ((BlockBehaviour) block).properties.soundType;
    }

    public float getDestroySpeed(Level level, BlockPos pos) {
        return ((BlockBehaviour) block).properties.destroyTime;
    }

    public boolean requiresCorrectToolForDrops() {
        return ((BlockBehaviour) block).properties.requiresCorrectToolForDrops;
    }

    /** The share of the block one tick of the player's mining takes: its speed over the hardness, over 30 with the right tool for drops, else 100. */
    public float getDestroyProgress(Player player, Level level, BlockPos pos) {
        float hardness = getDestroySpeed(level, pos);
        return hardness < 0.0F ? 0.0F : player.getDestroySpeed(this) / hardness / (player.hasCorrectToolForDrops(this) ? 30 : 100);
    }

    public boolean isRandomlyTicking() {
        return ((BlockBehaviour) block).properties.isRandomlyTicking;
    }

    public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
        ((BlockBehaviour) block).randomTick(this, level, pos, random);
    }

    public boolean canSurvive(Level level, BlockPos pos) {
        return ((BlockBehaviour) block).canSurvive(this, level, pos);
    }

    public ItemStack getCloneItemStack(Level level, BlockPos pos, boolean includeData) {
        return ((BlockBehaviour) block).getCloneItemStack(level, pos, this, includeData);
    }
}
