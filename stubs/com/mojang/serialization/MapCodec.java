// Stand-in for DataFixerUpper's MapCodec: only what b7_gear calls; not DFU's code. Reads and writes fields of a gson JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.BiConsumer;
import java.util.function.Function;

public interface MapCodec<A> {
    /**
     * Reads from a gson object and throws on failure, while DFU's MapCodec decodes a MapLike
     * through DynamicOps into a DataResult.
     */
    A decode(JsonObject object);

    void encode(A value, JsonObject out);

    static <A> MapCodec<A> of(Function<JsonObject, A> decoder, BiConsumer<A, JsonObject> encoder) {
        return new MapCodec<>() {
            @Override public A decode(JsonObject object) { return decoder.apply(object); }
            @Override public void encode(A value, JsonObject out) { encoder.accept(value, out); }
        };
    }

    static <A> MapCodec<A> unit(A value) { return of(object -> value, (v, out) -> { }); }

    default Codec<A> codec() {
        return Codec.of(json -> {
            if (!json.isJsonObject()) throw new IllegalArgumentException("Not an object: " + json);
            return decode(json.getAsJsonObject());
        }, value -> {
            JsonObject out = new JsonObject();
            encode(value, out);
            return out;
        });
    }

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(getter, this); }
}
