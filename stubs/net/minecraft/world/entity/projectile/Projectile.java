// Stand-in for the host's Projectile: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;

public abstract class Projectile extends Entity {
    private Entity owner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public Entity getOwner() { return owner; }
    public void setOwner(Entity owner) { this.owner = owner; }

    /**
     * Inaccuracy is ignored, so each shot flies exactly along the vector; Minecraft adds a random
     * spread scaled by it.
     */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        double length = new Vec3(x, y, z).length();
        setDeltaMovement(x / length * velocity, y / length * velocity, z / length * velocity);
        setYRot((float) Math.toDegrees(Math.atan2(-x, z)));
        setXRot((float) Math.toDegrees(-Math.atan2(y, Math.sqrt(x * x + z * z))));
    }

    /**
     * Minecraft also adds the shooter's own movement to the projectile's velocity; this does not.
     */
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(yRot);
        shoot(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(Math.toRadians(xRot + roll)), Math.cos(yaw) * Math.cos(pitch), velocity, inaccuracy);
    }

    /** An arrow stuck in a block stops flying. */
    public boolean isInGround() { return false; }

    protected boolean canHitEntity(Entity target) {
        return target.isPickable() && !target.isSpectator() && (leftOwner || target != owner);
    }

    /** Flight: the step along the motion meets blocks and entities; a hit moves here and posts ProjectileImpactEvent. */
    @Override
    public void tick() {
        super.tick();
        if (isRemoved() || isInGround()) return;
        leftOwner |= owner == null || !owner.getBoundingBox().inflate(1.0).intersects(getBoundingBox());
        Vec3 from = new Vec3(getX(), getY(), getZ()), motion = getDeltaMovement();
        HitResult hit = level().clip(from, from.add(motion), false, this);
        EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(this, from, hit.getLocation(),
                getBoundingBox().expandTowards(motion).inflate(1.0), this::canHitEntity, Double.MAX_VALUE);
        if (entityHit != null) hit = entityHit;
        setPos(hit.getLocation().x, hit.getLocation().y, hit.getLocation().z);
        if (hit.getType() != HitResult.Type.MISS && !NeoForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit)).isCanceled()) onHit(hit);
        if (isRemoved() || isInGround()) return;
        Vec3 slowed = getDeltaMovement().scale(0.99);
        setDeltaMovement(slowed.x, slowed.y - getDefaultGravity(), slowed.z);
    }

    protected void onHit(HitResult result) {
        if (result instanceof EntityHitResult entity) onHitEntity(entity);
        else if (result instanceof BlockHitResult block) onHitBlock(block);
    }

    protected void onHitEntity(EntityHitResult result) {}

    protected void onHitBlock(BlockHitResult result) {}
}
