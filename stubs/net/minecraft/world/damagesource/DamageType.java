// Stand-in for the host's DamageType: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {}
