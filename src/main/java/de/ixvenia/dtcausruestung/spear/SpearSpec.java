package de.ixvenia.dtcausruestung.spear;

import de.ixvenia.dtcausruestung.content.WastelandCatalog;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * Spear rules: reach, the wind-up delay and the conditions for kinetic dismount, knockback
 * and damage.
 *
 * @param swingTicks base attack cooldown in ticks
 */
public record SpearSpec(int swingTicks) {
    public static final int CONTACT_COOLDOWN_TICKS = 10;
    public static final int DELAY_TICKS = 13;
    /**
     * Windows count ticks after the wind-up. Speeds are in blocks per second and are scaled by the
     * wielder's factor. Damage lasts longest (250 ticks) and needs only closing speed. Dismount
     * and knockback need only the wielder's own speed.
     */
    public static final Condition DISMOUNT = new Condition(80, 12f, 0f);
    public static final Condition KNOCKBACK = new Condition(160, 5.1f, 0f);
    public static final Condition DAMAGE = new Condition(250, 0f, 4.6f);
    public static final float FORWARD_MOVEMENT = 0.38f;
    public static final float DAMAGE_MULTIPLIER = 0.9f;
    public static final float MIN_REACH = 2f;
    public static final float MAX_REACH = 4.5f;
    public static final float MIN_CREATIVE_REACH = 2f;
    public static final float MAX_CREATIVE_REACH = 6.5f;
    public static final float HITBOX_MARGIN = 0.125f;
    public static final float MOB_FACTOR = 0.5f;
    public static final float MINIMUM_ATTACK_CHARGE = 1f;

    public static SpearSpec of(WastelandCatalog.Weapon weapon) {
        // Clamped at 0.3 attacks per second, so the period is at most about 3.33 seconds.
        float attackPeriod = 1f / Math.max(0.3f, weapon.attacksPerSecond());
        // Truncated to ticks: 1.6 attacks per second give 0.625 s and 12 ticks. The 0.3 floor
        // gives 66.
        return new SpearSpec((int) (attackPeriod * 20f));
    }

    /** Minimum reach in blocks; non-players get half the survival reach. */
    public static float minRange(Entity entity) {
        if (entity instanceof Player player) {
            return player.isCreative() ? MIN_CREATIVE_REACH : MIN_REACH;
        }
        // Mobs reach from 1.0 to 2.25 blocks.
        return MIN_REACH * MOB_FACTOR;
    }

    /** Maximum reach in blocks; non-players get half the survival reach. */
    public static float maxRange(Entity entity) {
        if (entity instanceof Player player) {
            return player.isCreative() ? MAX_CREATIVE_REACH : MAX_REACH;
        }
        return MAX_REACH * MOB_FACTOR;
    }

    /** The use duration covering the wind-up and the whole damage window. */
    public static int damageUseDuration() {
        // 13 + 250 = 263 ticks.
        return DELAY_TICKS + SpearSpec.DAMAGE.maxDurationTicks();
    }

    public record Condition(int maxDurationTicks, float minSpeed, float minRelativeSpeed) {

        public boolean test(int duration, double speed, double relativeSpeed, double factor) {
            // All bounds are inclusive. The duration must be at or below the window, and both
            // speeds at or above their scaled minimum.
            return duration <= maxDurationTicks
                    && speed >= minSpeed * factor
                    && relativeSpeed >= minRelativeSpeed * factor;
        }
    }

}
