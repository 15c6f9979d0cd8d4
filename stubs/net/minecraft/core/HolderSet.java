// Stand-in for the host's HolderSet: only what b7_gear calls; not Minecraft's code.
package net.minecraft.core;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Stream;
import net.minecraft.tags.TagKey;

public interface HolderSet<T> {
    List<Holder<T>> contents();

    default Stream<Holder<T>> stream() { return contents().stream(); }

    default int size() { return contents().size(); }

    @SafeVarargs
    static <E, T> Direct<T> direct(Function<E, Holder<T>> holderGetter, E... values) {
        return new Direct<>(Arrays.stream(values).map(holderGetter).toList());
    }

    record Direct<T>(List<Holder<T>> contents) implements HolderSet<T> {
    }

    /** A live view of the tag's current members in its registry. */
    record Named<T>(Registry<T> registry, TagKey<T> key) implements HolderSet<T> {
        @Override public List<Holder<T>> contents() { return registry.tags.getOrDefault(key, List.of()); }
    }
}
