// Stand-in for DataFixerUpper's Codec: only what b7_gear calls; not DFU's code. Decodes and encodes gson JSON.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
    /** Throws IllegalArgumentException when the JSON does not fit. */
    A decode(JsonElement json);

    /**
     * Returns a gson element directly, while DFU's encode takes DynamicOps and a prefix and
     * returns a DataResult.
     */
    JsonElement encode(A value);

    Codec<String> STRING = of(json -> {
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isString()) throw new IllegalArgumentException("Not a string: " + json);
        return json.getAsString();
    }, JsonPrimitive::new);
    Codec<Integer> INT = of(json -> number(json).intValue(), JsonPrimitive::new);
    Codec<Float> FLOAT = of(json -> number(json).floatValue(), JsonPrimitive::new);

    static <A> Codec<A> of(Function<JsonElement, A> decoder, Function<A, JsonElement> encoder) {
        return new Codec<>() {
            @Override public A decode(JsonElement json) { return decoder.apply(json); }
            @Override public JsonElement encode(A value) { return encoder.apply(value); }
        };
    }

    private static Number number(JsonElement json) {
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isNumber()) throw new IllegalArgumentException("Not a number: " + json);
        return json.getAsNumber();
    }

    private static <N extends Comparable<N>> N inRange(N value, N min, N max) {
        if (value.compareTo(min) < 0 || value.compareTo(max) > 0)
            throw new IllegalArgumentException("Value " + value + " outside of range [" + min + ":" + max + "]");
        return value;
    }

    static Codec<Integer> intRange(int min, int max) { return INT.xmap(v -> inRange(v, min, max), v -> inRange(v, min, max)); }

    static Codec<Float> floatRange(float min, float max) { return FLOAT.xmap(v -> inRange(v, min, max), v -> inRange(v, min, max)); }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return of(json -> {
            if (!json.isJsonObject()) throw new IllegalArgumentException("Not a map: " + json);
            Map<K, V> map = new LinkedHashMap<>();
            json.getAsJsonObject().entrySet().forEach(e -> map.put(keyCodec.decode(new JsonPrimitive(e.getKey())), valueCodec.decode(e.getValue())));
            return map;
        }, map -> {
            JsonObject object = new JsonObject();
            map.forEach((k, v) -> object.add(keyCodec.encode(k).getAsString(), valueCodec.encode(v)));
            return object;
        });
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of(json -> to.apply(decode(json)), value -> encode(from.apply(value)));
    }

    default Codec<List<A>> listOf() {
        return of(json -> {
            if (!json.isJsonArray()) throw new IllegalArgumentException("Not a list: " + json);
            List<A> list = new ArrayList<>();
            json.getAsJsonArray().forEach(e -> list.add(decode(e)));
            return list;
        }, list -> {
            JsonArray array = new JsonArray();
            list.forEach(v -> array.add(encode(v)));
            return array;
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of(object -> {
            JsonElement json = object.get(name);
            if (json == null) throw new IllegalArgumentException("No key " + name + " in " + object);
            return decode(json);
        }, (value, out) -> out.add(name, encode(value)));
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.of(object -> object.has(name) ? decode(object.get(name)) : defaultValue, (value, out) -> {
            if (!Objects.equals(value, defaultValue)) out.add(name, encode(value));
        });
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.of(object -> object.has(name) ? Optional.of(decode(object.get(name))) : Optional.empty(),
                (value, out) -> value.ifPresent(v -> out.add(name, encode(v))));
    }
}
