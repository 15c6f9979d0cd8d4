// Stand-in for the host's ItemUseAnimation: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.item;

public enum ItemUseAnimation {
    EAT, DRINK, SPEAR, BRUSH
}
