// Stand-in for the host's ChatFormatting: only what b7_gear calls; not Minecraft's code.
package net.minecraft;

public enum ChatFormatting {
    AQUA, DARK_GRAY, DARK_RED, GOLD, GRAY, RED
}
