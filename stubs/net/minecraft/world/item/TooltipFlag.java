// Stand-in for the host's TooltipFlag: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.item;

public interface TooltipFlag {
}
