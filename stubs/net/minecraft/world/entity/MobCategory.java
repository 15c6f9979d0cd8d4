// Stand-in for the host's MobCategory: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.entity;

public enum MobCategory { MONSTER, CREATURE, MISC }
