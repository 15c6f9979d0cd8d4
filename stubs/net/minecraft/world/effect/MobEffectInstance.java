// Stand-in for the host's MobEffectInstance: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    public static final int INFINITE_DURATION = -1;
    private final Holder<MobEffect> effect;
    private int duration, amplifier;
    private final boolean ambient, visible, showIcon;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this(effect, duration, amplifier, false, true, true);
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public Holder<MobEffect> getEffect() { return effect; }
    public boolean is(Holder<MobEffect> other) { return effect.value() == other.value(); }
    public int getDuration() { return duration; }
    public boolean isInfiniteDuration() { return duration == INFINITE_DURATION; }
    public int getAmplifier() { return amplifier; }
    public boolean isAmbient() { return ambient; }

    /** A stronger level, or the same level lasting longer, takes over; returns whether anything changed. */
    public boolean update(MobEffectInstance other) {
        if (other.amplifier < amplifier || other.amplifier == amplifier
                && (isInfiniteDuration() || !other.isInfiniteDuration() && other.duration <= duration)) return false;
        amplifier = other.amplifier;
        duration = other.duration;
        return true;
    }

    /** One tick on the server: the effect's tick with the remaining duration, then one tick less; false once it ends. */
    public boolean tickServer(ServerLevel level, LivingEntity entity) {
        int tick = isInfiniteDuration() ? entity.tickCount : duration;
        if (effect.value().shouldApplyEffectTickThisTick(tick, amplifier) && !effect.value().applyEffectTick(level, entity, amplifier)) return false;
        if (!isInfiniteDuration()) duration--;
        return isInfiniteDuration() || duration > 0;
    }
}
