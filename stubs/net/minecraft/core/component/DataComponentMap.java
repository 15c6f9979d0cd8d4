// Stand-in for the host's DataComponentMap: only what b7_gear calls; not Minecraft's code.
package net.minecraft.core.component;

import java.util.Map;

public interface DataComponentMap {
    /** Reads and writes the given component map in place. */
    final class Builder {
        private final Map<DataComponentType<?>, Object> components;

        public Builder(Map<DataComponentType<?>, Object> components) { this.components = components; }

        @SuppressWarnings("unchecked")
        public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }

        public <T> Builder set(DataComponentType<T> type, T value) {
            if (value == null) components.remove(type); else components.put(type, value);
            return this;
        }
    }
}
