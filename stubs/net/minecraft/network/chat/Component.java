// Stand-in for the host's Component: only what b7_gear calls; not Minecraft's code.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key, args); }
}
