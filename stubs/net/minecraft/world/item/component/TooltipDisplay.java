// Stand-in for the host's TooltipDisplay: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.item.component;

public final class TooltipDisplay {
}
