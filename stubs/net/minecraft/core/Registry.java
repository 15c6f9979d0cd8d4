// Stand-in for the host's Registry: only what b7_gear calls; not Minecraft's code.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.registries.datamaps.DataMapType;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    public final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    public final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    public final Map<Identifier, Identifier> aliases = new HashMap<>();
    public final Map<TagKey<T>, List<Holder<T>>> tags = new HashMap<>();
    public final Map<DataMapType<T, ?>, Map<ResourceKey<T>, ?>> dataMaps = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        registerForHolder(registry, id, value);
        return value;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        return register(registry, key.identifier(), value);
    }

    /**
     * Registration is accepted at any time, as this registry is never frozen, whereas Minecraft's
     * registries reject new entries once frozen.
     */
    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, Identifier id, T value) {
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate registration of " + id + " in " + registry.key);
        if (registry.byValue.containsKey(value)) throw new IllegalStateException("Value registered twice in " + registry.key + ": " + id);
        Holder.Reference<T> holder = new Holder.Reference<>(registry, ResourceKey.create(registry.key, id), value);
        registry.byId.put(id, holder);
        registry.byValue.put(value, holder);
        return holder;
    }

    public void addAlias(Identifier from, Identifier to) { aliases.put(from, to); }

    private Identifier resolve(Identifier id) {
        for (int i = 0; i < 16 && !byId.containsKey(id) && aliases.containsKey(id); i++) id = aliases.get(id);
        return id;
    }

    public Optional<Holder.Reference<T>> get(Identifier id) { return Optional.ofNullable(byId.get(resolve(id))); }

    public Optional<Holder.Reference<T>> get(ResourceKey<T> key) { return get(key.identifier()); }

    public Optional<HolderSet.Named<T>> get(TagKey<T> tag) {
        return tags.containsKey(tag) ? Optional.of(getOrThrow(tag)) : Optional.empty();
    }

    /**
     * A tag the registry does not hold gives an empty set here instead of the exception Minecraft
     * throws for a missing tag.
     */
    public HolderSet.Named<T> getOrThrow(TagKey<T> tag) { return new HolderSet.Named<>(this, tag); }

    public T getValue(Identifier id) { return get(id).map(Holder::value).orElse(null); }

    public Optional<T> getOptional(Identifier id) { return get(id).map(Holder::value); }

    public Identifier getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().identifier();
    }

    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder != null ? holder : Holder.direct(value);
    }

    public Codec<T> byNameCodec() {
        return Identifier.CODEC.xmap(id -> getOptional(id).orElseThrow(
                () -> new IllegalArgumentException("Unknown registry key in " + key.identifier() + ": " + id)), value -> {
            Identifier id = getKey(value);
            if (id == null) throw new IllegalArgumentException("Unregistered value in " + key.identifier() + ": " + value);
            return id;
        });
    }

    @SuppressWarnings("unchecked")
    public <A> A getData(DataMapType<T, A> type, ResourceKey<T> key) {
        Map<ResourceKey<T>, ?> values = dataMaps.get(type);
        return values == null ? null : (A) values.get(key);
    }
}
