// Stand-in for the host's ContextKeySet: only what b7_gear calls; not Minecraft's code.
package net.minecraft.util.context;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ContextKeySet {
    private final Set<ContextKey<?>> required;

    private ContextKeySet(Set<ContextKey<?>> required) { this.required = Set.copyOf(required); }

    public Set<ContextKey<?>> required() { return required; }

    public static final class Builder {
        private final Set<ContextKey<?>> required = new LinkedHashSet<>();

        public Builder required(ContextKey<?> key) { required.add(key); return this; }
        public ContextKeySet build() { return new ContextKeySet(required); }
    }
}
