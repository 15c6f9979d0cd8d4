// Stand-in for the host's SoundInstance: only what b7_gear calls; not Minecraft's code.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
    static RandomSource createUnseededRandom() { return RandomSource.create(); }
    Identifier getIdentifier();
    boolean isLooping();
    float getVolume();
}
