// Stand-in for the host's HumanoidArm: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.entity;

public enum HumanoidArm { LEFT, RIGHT }
