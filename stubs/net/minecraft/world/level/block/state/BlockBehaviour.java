// Stand-in for the host's BlockBehaviour: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.PushReaction;

public abstract class BlockBehaviour {
    final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    protected boolean canSurvive(BlockState state, Level level, BlockPos pos) {
        return true;
    }

    /** The block's item form: the BlockItem placing it. */
    protected ItemStack getCloneItemStack(Level level, BlockPos pos, BlockState state, boolean includeData) {
        return BuiltInRegistries.ITEM.byValue.keySet().stream().filter(item -> item instanceof BlockItem block && block.getBlock() == this)
                .findFirst().map(ItemStack::new).orElse(ItemStack.EMPTY);
    }

    /**
     * Holds only these settings; Minecraft's Properties also carries light, friction, map colour,
     * explosion resistance and more, which blocks here cannot set.
     */
    public static class Properties {
        ResourceKey<Block> id;
        boolean hasCollision = true;
        float destroyTime;
        boolean isRandomlyTicking;
        boolean requiresCorrectToolForDrops;
        SoundType soundType = SoundType.STONE;
        PushReaction pushReaction = PushReaction.NORMAL;

        public static Properties of() {
            return new Properties();
        }

        public Properties setId(ResourceKey<Block> id) {
            this.id = id;
            return this;
        }

        public Properties noCollision() {
            hasCollision = false;
            return this;
        }

        public Properties instabreak() {
            return strength(0.0F);
        }

        /**
         * Only the destroy time is set; Minecraft's strength(float) also sets explosion resistance
         * to the same value.
         */
        public Properties strength(float destroyTime) {
            this.destroyTime = destroyTime;
            return this;
        }

        public Properties requiresCorrectToolForDrops() {
            requiresCorrectToolForDrops = true;
            return this;
        }

        public Properties randomTicks() {
            isRandomlyTicking = true;
            return this;
        }

        public Properties sound(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        public Properties pushReaction(PushReaction pushReaction) {
            this.pushReaction = pushReaction;
            return this;
        }
    }
}
