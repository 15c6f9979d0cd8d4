// Stand-in for the host's InteractionHand: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
