// Stand-in for the host's Holder: only what b7_gear calls; not Minecraft's code.
package net.minecraft.core;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.registries.datamaps.DataMapType;

public interface Holder<T> {
    T value();

    default boolean is(Predicate<ResourceKey<T>> predicate) { return false; }

    default boolean is(TagKey<T> tag) { return false; }

    default <A> A getData(DataMapType<T, A> type) { return null; }

    /**
     * A direct holder in this stub is a lambda compared by identity, unlike Minecraft's
     * Holder.Direct record, whose equality follows the held value.
     */
    static <T> Holder<T> direct(T value) { return () -> value; }

    final class Reference<T> implements Holder<T> {
        private final Registry<T> owner;
        private final ResourceKey<T> key;
        private final T value;

        Reference(Registry<T> owner, ResourceKey<T> key, T value) {
            this.owner = owner;
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() { return key; }
        @Override public T value() { return value; }
        @Override public boolean is(Predicate<ResourceKey<T>> predicate) { return predicate.test(key); }
        @Override public boolean is(TagKey<T> tag) { return owner.tags.getOrDefault(tag, List.of()).stream().anyMatch(h -> h.value() == value); }
        @Override public <A> A getData(DataMapType<T, A> type) { return owner.getData(type, key); }
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
