// Stand-in for the host's ServerLevel: only what b7_gear calls; not Minecraft's code.
package net.minecraft.server.level;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final DamageSources damageSources;
    public final ChunkMap chunkMap = new ChunkMap(this);

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(false);
        this.server = server;
        this.dimension = dimension;
        this.damageSources = new DamageSources(server.registryAccess());
        server.levels.put(dimension, this);
    }

    public MinecraftServer getServer() { return server; }
    public ResourceKey<Level> dimension() { return dimension; }
    public DamageSources damageSources() { return damageSources; }

    /** Players may act only inside the world border. */
    @Override
    public boolean mayInteract(Entity entity, BlockPos pos) {
        // Only a fixed bound on x and z is checked; Minecraft's ServerLevel also refuses positions
        // under spawn protection and uses the level's own world border.
        return Math.abs(pos.getX()) < 29999984 && Math.abs(pos.getZ()) < 29999984;
    }

    @Override
    public void tick() {
        super.tick();
        // Random ticks: each randomly ticking block gets RANDOM_TICK_SPEED chances of 1 in 4096 (one pick per 16x16x16 section).
        for (BlockPos pos : List.copyOf(blocks.keySet()))
            for (int i = 0; i < getGameRules().get(GameRules.RANDOM_TICK_SPEED) && getBlockState(pos).isRandomlyTicking(); i++)
                if (getRandom().nextInt(4096) == 0) getBlockState(pos).randomTick(this, pos, getRandom());
        chunkMap.tick();
    }

    /** Hurts and pushes the living within twice the radius by distance and cover; ExplosionInteraction.NONE breaks no block. */
    @Override
    public void explode(@Nullable Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        Vec3 center = new Vec3(x, y, z);
        double reach = radius * 2.0;
        BlockPos at = new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        DamageSource damage = damageSources().explosion(source, source instanceof Projectile projectile ? projectile.getOwner()
                : source instanceof LivingEntity ? source : null);
        for (LivingEntity living : getEntitiesOfClass(LivingEntity.class, new AABB(x, y, z, x, y, z).inflate(reach + 1.0), LivingEntity::isAlive)) {
            double distance = Math.sqrt(new Vec3(living.getX(), living.getY(), living.getZ()).distanceToSqr(center)) / reach;
            Vec3 toward = living.getEyePosition().add(center.scale(-1.0));
            if (distance > 1.0 || toward.length() == 0.0) continue;
            Vec3 middle = new Vec3(living.getX(), living.getY() + living.getBbHeight() / 2.0, living.getZ());
            BlockHitResult cover = clip(middle, center, false, living);
            // A single ray decides full or no cover; Minecraft exposes by the share of many rays
            // that reach the entity.
            boolean covered = cover.getType() != HitResult.Type.MISS && !cover.getBlockPos().equals(at);
            double impact = covered ? 0.0 : 1.0 - distance;
            living.hurtServer(this, damage, (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
            Vec3 push = living.getDeltaMovement().add(toward.scale(impact / toward.length()));
            living.setDeltaMovement(push.x, push.y, push.z);
        }
    }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        int sent = 0;
        // Nothing is sent, only the players within 32 blocks are counted; Minecraft sends a
        // particle packet to each of them.
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (player.level() == this && player.getEyePosition().distanceToSqr(new Vec3(x, y, z)) < 32 * 32) sent++;
        }
        return sent;
    }
}
