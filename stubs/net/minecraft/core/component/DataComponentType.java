// Stand-in for the host's DataComponentType: only what b7_gear calls; not Minecraft's code.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class DataComponentType<T> {
    private final Codec<T> codec;
    private final StreamCodec<? super ByteBuf, T> streamCodec;
    private final boolean cacheEncoding, ignoreSwapAnimation;

    private DataComponentType(Builder<T> b) {
        codec = b.codec;
        streamCodec = b.streamCodec;
        cacheEncoding = b.cacheEncoding;
        ignoreSwapAnimation = b.ignoreSwapAnimation;
    }

    public static <T> Builder<T> builder() { return new Builder<>(); }

    public static final class Builder<T> {
        private Codec<T> codec;
        private StreamCodec<? super ByteBuf, T> streamCodec;
        private boolean cacheEncoding, ignoreSwapAnimation;

        public Builder<T> persistent(Codec<T> codec) { this.codec = codec; return this; }
        public Builder<T> networkSynchronized(StreamCodec<? super ByteBuf, T> streamCodec) { this.streamCodec = streamCodec; return this; }
        public Builder<T> cacheEncoding() { cacheEncoding = true; return this; }
        public Builder<T> ignoreSwapAnimation() { ignoreSwapAnimation = true; return this; }
        /**
         * Builds even with neither a codec nor a stream codec, whereas Minecraft's build throws
         * when both are missing.
         */
        public DataComponentType<T> build() { return new DataComponentType<>(this); }
    }
}
