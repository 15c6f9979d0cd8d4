// Stand-in for the host's ExtraCodecs: only what b7_gear calls; not Minecraft's code.
package net.minecraft.util;

import com.mojang.serialization.Codec;

public final class ExtraCodecs {
    private ExtraCodecs() {}

    public static Codec<Integer> intRange(int min, int max) { return Codec.intRange(min, max); }
}
