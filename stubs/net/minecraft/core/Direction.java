// Stand-in for the host's Direction: only what b7_gear calls; not Minecraft's code.
package net.minecraft.core;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
