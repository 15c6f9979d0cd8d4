// Stand-in for the host's ContextKey: only what b7_gear calls; not Minecraft's code.
package net.minecraft.util.context;

import net.minecraft.resources.Identifier;

public final class ContextKey<T> {
    private final Identifier name;

    public ContextKey(Identifier name) { this.name = name; }

    @Override public String toString() { return "<parameter " + name + ">"; }
}
