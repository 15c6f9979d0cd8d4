// Stand-in for the host's TickableSoundInstance: only what b7_gear calls; not Minecraft's code.
package net.minecraft.client.resources.sounds;

public interface TickableSoundInstance extends SoundInstance {
    boolean isStopped();
    void tick();
}
