// Stand-in for NeoForge's LivingEvent: only what b7_gear calls; not NeoForge's code.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

public abstract class LivingEvent extends Event {
    private final LivingEntity entity;

    protected LivingEvent(LivingEntity entity) { this.entity = entity; }

    public LivingEntity getEntity() { return entity; }

    public static class LivingVisibilityEvent extends LivingEvent {
        private double visibilityModifier;

        public LivingVisibilityEvent(LivingEntity entity, double originalMultiplier) {
            super(entity);
            visibilityModifier = originalMultiplier;
        }

        public void modifyVisibility(double factor) { visibilityModifier *= factor; }
        public double getVisibilityModifier() { return visibilityModifier; }
    }
}
