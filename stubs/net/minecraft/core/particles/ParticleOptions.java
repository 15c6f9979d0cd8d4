// Stand-in for the host's ParticleOptions: only what b7_gear calls; not Minecraft's code.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
