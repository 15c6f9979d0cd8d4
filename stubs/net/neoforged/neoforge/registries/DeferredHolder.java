// Stand-in for NeoForge's DeferredHolder: only what b7_gear calls; not NeoForge's code.
package net.neoforged.neoforge.registries;

import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.registries.datamaps.DataMapType;

/** Names a registry entry; get() looks the value up in its registry once it is registered. */
public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    private T value;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    @SuppressWarnings("unchecked")
    private Registry<R> registry() { return (Registry<R>) BuiltInRegistries.REGISTRY.getValue(key.registry()); }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        if (value == null) {
            Registry<R> registry = registry();
            R found = registry == null ? null : registry.getValue(key.identifier());
            if (found == null) throw new NullPointerException("Trying to access unbound value: " + key);
            value = (T) found;
        }
        return value;
    }

    @Override public R value() { return get(); }
    @Override public boolean is(Predicate<ResourceKey<R>> predicate) { return predicate.test(key); }
    @Override public boolean is(TagKey<R> tag) {
        Registry<R> registry = registry();
        return registry != null && registry.get(key).map(h -> h.is(tag)).orElse(false);
    }
    @Override public <A> A getData(DataMapType<R, A> type) {
        Registry<R> registry = registry();
        return registry == null ? null : registry.getData(type, key);
    }
    @Override public String toString() { return "DeferredHolder{" + key + "}"; }
}
