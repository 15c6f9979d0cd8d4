// Stand-in for the host's Level: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.fromNamespaceAndPath("minecraft", "overworld"));
    private final boolean isClientSide;
    private final RandomSource random = RandomSource.create();
    private final GameRules gameRules = new GameRules();
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    protected long gameTime;

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public RandomSource getRandom() {
        return random;
    }

    public long getGameTime() {
        return gameTime;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public boolean isLoaded(BlockPos pos) {
        // Every position counts as loaded here, unlike the game, where an unloaded chunk gives
        // false.
        return true;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** A block that carries a block entity gets a new one when it is set in place of another block, and loses it with its block. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Always returns true and ignores flags; the game returns false for an unchanged state and
        // updates neighbours by the flags.
        BlockState old = blocks.put(pos.immutable(), state);
        if (old == null || old.getBlock() != state.getBlock()) {
            blockEntities.remove(pos);
            if (state.getBlock() instanceof EntityBlock block) blockEntities.put(pos.immutable(), block.newBlockEntity(pos, state));
        }
        return true;
    }

    public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public BlockHitResult clip(Vec3 from, Vec3 to, boolean fluids, Entity entity) {
        Vec3 delta = to.add(from.scale(-1.0));
        Direction face = Math.abs(delta.x) >= Math.abs(delta.y) && Math.abs(delta.x) >= Math.abs(delta.z)
                ? (delta.x > 0 ? Direction.WEST : Direction.EAST)
                : Math.abs(delta.y) >= Math.abs(delta.z) ? (delta.y > 0 ? Direction.DOWN : Direction.UP)
                : (delta.z > 0 ? Direction.NORTH : Direction.SOUTH);
        // Samples the ray every sixteenth of a block, treats any non-air block as a full cube and
        // ignores fluids and the entity; the face follows the ray's main axis, not the shape hit.
        int steps = Math.max(1, (int) Math.ceil(Math.sqrt(from.distanceToSqr(to)) * 16.0));
        for (int i = 0; i <= steps; i++) {
            Vec3 at = from.add(delta.scale((double) i / steps));
            BlockPos pos = new BlockPos((int) Math.floor(at.x), (int) Math.floor(at.y), (int) Math.floor(at.z));
            if (!getBlockState(pos).isAir()) return new BlockHitResult(at, face, pos, i == 0);
        }
        return BlockHitResult.miss(to, face, new BlockPos((int) Math.floor(to.x), (int) Math.floor(to.y), (int) Math.floor(to.z)));
    }

    public boolean mayInteract(Entity entity, BlockPos pos) {
        return true;
    }

    /** The crack stage (0..9) each breaker shows on the block it is breaking, as the clients draw it. */
    public final Map<Integer, Map.Entry<BlockPos, Integer>> destroyingBlocks = new HashMap<>();

    /** A stage outside 0..9 takes the breaker's crack away. */
    public void destroyBlockProgress(int breakerId, BlockPos pos, int progress) {
        if (progress >= 0 && progress < 10) destroyingBlocks.put(breakerId, Map.entry(pos.immutable(), progress));
        else destroyingBlocks.remove(breakerId);
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    /** One game tick: every entity ticks once; removed ones leave the level. */
    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) if (!entity.isRemoved()) entity.tick();
        entities.removeIf(Entity::isRemoved);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(area) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public final List<SoundEvent> playedSounds = new ArrayList<>();

    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only records the sound; the game sends it to nearby players except the given one.
        playedSounds.add(sound);
    }

    public void playSound(@Nullable Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(sound.value());
    }

    /**
     * Empty here: nothing is damaged or broken, unlike the game.
     */
    public void explode(@Nullable Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
    }

    public enum ExplosionInteraction {
        NONE
    }
}
