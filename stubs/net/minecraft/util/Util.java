// Stand-in for the host's Util: only what b7_gear calls; not Minecraft's code.
package net.minecraft.util;

public final class Util {
    private Util() {}

    public static long getMillis() { return System.nanoTime() / 1_000_000L; }
}
