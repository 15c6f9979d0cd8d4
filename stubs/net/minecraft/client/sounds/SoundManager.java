// Stand-in for the host's SoundManager: only what b7_gear calls; not Minecraft's code.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

public class SoundManager {
    /** Every sound started, in order. */
    public final List<SoundInstance> played = new ArrayList<>();
    public final List<SoundInstance> playing = new ArrayList<>();

    /** A sound starting at volume 0 is skipped. */
    public void play(SoundInstance sound) {
        if (sound.getVolume() <= 0f) return;
        played.add(sound);
        playing.add(sound);
    }

    /** Each client tick every playing tickable sound ticks; a stopped one ends. */
    public void tick() {
        for (SoundInstance sound : List.copyOf(playing)) {
            if (!(sound instanceof TickableSoundInstance tickable)) continue;
            if (!tickable.isStopped()) tickable.tick();
            if (tickable.isStopped()) playing.remove(sound);
        }
    }
}
