// Stand-in for the host's ParticleType: only what b7_gear calls; not Minecraft's code.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
}
