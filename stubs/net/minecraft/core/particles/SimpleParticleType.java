// Stand-in for the host's SimpleParticleType: only what b7_gear calls; not Minecraft's code.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    @Override public SimpleParticleType getType() { return this; }
}
