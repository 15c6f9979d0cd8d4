// Stand-in for the host's ItemOwner: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.entity;

public interface ItemOwner {
    default LivingEntity asLivingEntity() { return null; }
}
