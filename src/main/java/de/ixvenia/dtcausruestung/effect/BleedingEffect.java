package de.ixvenia.dtcausruestung.effect;

import de.ixvenia.dtcausruestung.DtcAusruestung;
import de.ixvenia.dtcausruestung.registry.ModEffects;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Bleeding: periodic damage with blood particles.
 */
public final class BleedingEffect extends MobEffect {
    /**
     * Damage type dealt by bleeding.
     */
    public static final ResourceKey<DamageType> DAMAGE_TYPE =
        ResourceKey.create(Registries.DAMAGE_TYPE, DtcAusruestung.id("bleeding"));

    /**
     * Dark red dust at scale 1.1.
     */
    private static final DustParticleOptions BLOOD =
        new DustParticleOptions(0x7A0A0A, 1.1F);

    public BleedingEffect() {
        super(MobEffectCategory.HARMFUL, 0x8A0F0F);
    }

    /**
     * Ticks between drops, by amplifier (clamped to 0..2).
     */
    public static int interval(int amplifier) {
        // Out-of-range amplifiers are clamped. For example, -1 gives 80 and 5 gives 40.
        return switch (Math.max(0, Math.min(2, amplifier))) {
            case 0 -> 80;
            case 1 -> 60;
            default -> 40;
        };
    }

    /**
     * Every interval used (80, 60, 50, 40) is a multiple of 10.
     */
    @Override
    public boolean shouldApplyEffectTickThisTick(int tick, int amplifier) {
        // Coarse grid; applyEffectTick gates further by the holder's interval.
        return tick % 10 == 0;
    }

    /** Drop period for players, ticks. */
    private static final int PLAYER_INTERVAL = 50;

    /**
     * The drop period for this holder: players bleed on a fixed period,
     * other entities by amplifier.
     */
    public static int interval(LivingEntity holder, int amplifier) {
        // Players ignore the amplifier for timing, though it still scales the particle count.
        return holder instanceof Player
            ? PLAYER_INTERVAL : interval(amplifier);
    }

    @Override
    public boolean applyEffectTick(ServerLevel level, LivingEntity holder, int amplifier) {
        // Returning false removes the effect from a dead holder.
        if (!holder.isAlive()) return false;
        MobEffectInstance instance = holder.getEffect(ModEffects.BLEEDING);
        // A missing instance yields 0, which divides evenly and so still deals damage.
        int remaining = instance == null ? 0
            : instance.isInfiniteDuration() ? holder.tickCount : instance.getDuration();
        // Damage only when the remaining duration (or age, for infinite effects) hits the interval.
        if (remaining % interval(holder, amplifier) != 0) return true;
        holder.hurtServer(level, level.damageSources().source(DAMAGE_TYPE), 1.0F);
        // The particle count is 4 + 2 × amplifier and is not clamped: amplifier 0 gives 4 and
        // amplifier 2 gives 8.
        level.sendParticles(BLOOD, holder.getX(), holder.getY() + holder.getBbHeight() * 0.55,
            holder.getZ(), 4 + amplifier * 2,
            holder.getBbWidth() * 0.3, holder.getBbHeight() * 0.2, holder.getBbWidth() * 0.3, 0.0);
        return true;
    }
}
