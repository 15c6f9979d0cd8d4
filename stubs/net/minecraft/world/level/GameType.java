// Stand-in for the host's GameType: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
