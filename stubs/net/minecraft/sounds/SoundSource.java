// Stand-in for the host's SoundSource: only what b7_gear calls; not Minecraft's code.
package net.minecraft.sounds;

public enum SoundSource {
    NEUTRAL, PLAYERS
}
