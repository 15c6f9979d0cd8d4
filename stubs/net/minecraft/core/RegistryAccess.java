// Stand-in for the host's RegistryAccess: only what b7_gear calls; not Minecraft's code.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    @SuppressWarnings("unchecked")
    static RegistryAccess fromRegistryOfRegistries(Registry<? extends Registry<?>> registries) {
        return new RegistryAccess() {
            @Override public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
                Registry<?> registry = registries.getValue(key.identifier());
                if (registry == null) throw new IllegalStateException("Missing registry: " + key.identifier());
                return (Registry<T>) registry;
            }
        };
    }
}
