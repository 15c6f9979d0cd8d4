// Stand-in for NeoForge's LivingDamageEvent: only what b7_gear calls; not NeoForge's code.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingDamageEvent extends LivingEvent {
    protected LivingDamageEvent(LivingEntity entity) { super(entity); }

    /** Fired after the damage was dealt; inflictedDamage is what actually reached the entity. */
    public static class Post extends LivingDamageEvent {
        private final DamageSource source;
        private final float inflictedDamage;

        public Post(LivingEntity entity, DamageSource source, float inflictedDamage) {
            super(entity);
            this.source = source;
            this.inflictedDamage = inflictedDamage;
        }

        public DamageSource getSource() { return source; }
        public float getInflictedDamage() { return inflictedDamage; }
    }
}
