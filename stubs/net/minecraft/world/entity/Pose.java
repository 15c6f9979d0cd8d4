// Stand-in for the host's Pose: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.entity;

public enum Pose { STANDING, CROUCHING }
