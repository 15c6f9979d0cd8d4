// Stand-in for the host's MobEffectCategory: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.effect;

public enum MobEffectCategory { BENEFICIAL, HARMFUL, NEUTRAL }
