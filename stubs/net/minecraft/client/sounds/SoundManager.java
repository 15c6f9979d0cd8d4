// Stand-in for the host's SoundManager: only what b7_gear calls; not Minecraft's code.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    public final List<SoundInstance> playing = new ArrayList<>();
    public void play(SoundInstance sound) { playing.add(sound); }
}
