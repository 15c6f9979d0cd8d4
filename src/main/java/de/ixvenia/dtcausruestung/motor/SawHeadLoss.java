package de.ixvenia.dtcausruestung.motor;

import de.ixvenia.dtcausruestung.DtcAusruestung;
import de.ixvenia.dtccore.api.ZombieHeadLossApi;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.zombie.Zombie;

/**
 * Lets the saw cut a zombie's head off for the player dealing the damage, through Core's
 * {@link ZombieHeadLossApi}.
 *
 * <p>Every call into Core is guarded: if the API fails once, the saw keeps cutting without it.
 */
final class SawHeadLoss {
    /** The base chance handed to {@link #chance} for a saw hit. */
    static final double BASE_CHANCE = 1.0D;

    /** Set once Core's head loss failed; the saw then cuts without it for good. */
    private static boolean broken;

    private SawHeadLoss() {
    }

    /**
     * Deals {@code damage} to {@code entity}, letting Core roll a head loss when a player hits a
     * zombie.
     */
    static boolean hurt(LivingEntity entity, ServerLevel level, DamageSource source, float damage) {
        // The Core path needs all four conditions: Core has not failed yet, the block-hp bridge is
        // available, the victim is a zombie and the damage comes from a server player. Any other
        // hit goes straight to the plain hurt below.
        if (!broken && BlockHpBridge.available() && entity instanceof Zombie zombie
                && source.getEntity() instanceof ServerPlayer player) {
            try {
                return Core.hurt(zombie, level, source, damage, player);
            } catch (RuntimeException | LinkageError e) {
                // After any runtime or linkage failure the flag stays set for the rest of the run,
                // and this same hit then falls through to the plain hurt below.
                broken = true;
                DtcAusruestung.LOGGER.warn(
                        "Block 7 Core head loss not usable for the chainsaw ({}), cutting without it", e.toString());
            }
        }

        return entity.hurtServer(level, source, damage);
    }

    /**
     * The chance of removing this zombie's head with a hit of {@code damage}; 0 for invalid input.
     *
     * <p>A non-killing hit scales the base by the share of max health it deals. A killing hit uses
     * the full base, halved but at least 0.3 when it deals at least a fifth of max health.
     */
    static double chance(double base, double damage, double health, double maxHealth, double multiplier) {
        // Non-finite, negative or non-positive inputs, and health above max health, all yield 0,
        // so the roll below can never succeed on them.
        if (!Double.isFinite(base) || base < 0.0D
                || !Double.isFinite(damage) || !Double.isFinite(health) || !Double.isFinite(maxHealth)
                || damage <= 0.0D || health <= 0.0D || maxHealth < health
                || !Double.isFinite(multiplier) || multiplier <= 0.0D) {
            return 0.0D;
        }

        final double ratio;
        // Example with max health 20 and base 1: a 5-damage hit on 10 health gives ratio 0.25. A
        // killing 6-damage hit (0.3 of max) halves the base to 0.5. A killing 2-damage hit (0.1 of
        // max) keeps the full base 1.
        if (damage >= health) {
            ratio = 1.0D;
            if (damage / maxHealth >= 0.20D) {
                base = Math.max(base * 0.50D, 0.30D);
            }
        } else {
            ratio = damage / maxHealth;
        }

        return Math.min(1.0D, base * ratio * multiplier);
    }

    /**
     * Holds the Core calls; only reached after {@link BlockHpBridge#available()} was checked.
     */
    private static final class Core {
        static boolean hurt(Zombie zombie, ServerLevel level, DamageSource source, float damage,
                ServerPlayer player) {
            ZombieHeadLossApi.Ticket ticket = ZombieHeadLossApi.observe(player, zombie);
            // Without a current ticket, Core offers no head loss, so the hit is dealt unchanged
            // with no roll.
            if (ticket == null || !ticket.current()) {
                return zombie.hurtServer(level, source, damage);
            }

            // Read before the hit lands.
            float previousHealth = zombie.getHealth();
            double chance = chance(SawHeadLoss.BASE_CHANCE, damage, previousHealth,
                    zombie.getMaxHealth(), ticket.headMultiplier());

            // nextDouble is in [0, 1), so a chance of 1 always succeeds and a chance of 0 never
            // does.
            if (chance <= 0.0D || zombie.getRandom().nextDouble() >= chance) {
                return zombie.hurtServer(level, source, damage);
            }

            // A successful roll turns the hit into a lethal one.
            float healthBaseline = previousHealth + zombie.getAbsorptionAmount();
            // Never lowers the original damage. Example: 10 health plus 2 absorption gives at
            // least 40 damage, well above everything the zombie has left.
            boolean handled = zombie.hurtServer(level, source, Math.max(damage, healthBaseline * 3.0F + 4.0F));
            // Only a hit that actually killed the zombie is reported as a head loss.
            if (handled && zombie.isDeadOrDying() && !(zombie.getHealth() > 0.0F)) {
                // Not reached when hurtServer refuses the hit or the zombie survives it, so a
                // ticket is confirmed only for an actual kill.
                ticket.confirmedLoss();
            }
            return handled;
        }
    }
}
