// Stand-in for the host's ProjectileUtil: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {}

    public static EntityHitResult getEntityHitResult(Entity shooter, Vec3 from, Vec3 to, AABB area, Predicate<Entity> filter, double maxDistanceSqr) {
        Entity best = null;
        Vec3 bestHit = null;
        double bestDist = maxDistanceSqr;
        for (Entity entity : shooter.level().getEntitiesOfClass(Entity.class, area, e -> e != shooter && filter.test(e))) {
            Vec3 hit = clip(entity, from, to);
            if (hit != null && from.distanceToSqr(hit) < bestDist) {
                best = entity;
                bestHit = hit;
                bestDist = from.distanceToSqr(hit);
            }
        }
        return best == null ? null : new EntityHitResult(best, bestHit);
    }

    /**
     * Builds the box from width and height at the entity's position, without the pick radius by
     * which Minecraft grows each target's box.
     */
    private static Vec3 clip(Entity entity, Vec3 from, Vec3 to) {
        double r = entity.getBbWidth() / 2.0;
        double[] min = {entity.getX() - r, entity.getY(), entity.getZ() - r};
        double[] max = {entity.getX() + r, entity.getY() + entity.getBbHeight(), entity.getZ() + r};
        double[] start = {from.x, from.y, from.z};
        double[] delta = {to.x - from.x, to.y - from.y, to.z - from.z};
        double enter = 0.0, exit = 1.0;
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(delta[axis]) < 1.0E-9) {
                if (start[axis] < min[axis] || start[axis] > max[axis]) return null;
                continue;
            }
            double t1 = (min[axis] - start[axis]) / delta[axis], t2 = (max[axis] - start[axis]) / delta[axis];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
            if (enter > exit) return null;
        }
        return new Vec3(start[0] + delta[0] * enter, start[1] + delta[1] * enter, start[2] + delta[2] * enter);
    }
}
