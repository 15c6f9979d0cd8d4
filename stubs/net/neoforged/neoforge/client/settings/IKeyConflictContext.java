// Stand-in for NeoForge's IKeyConflictContext: only what b7_gear calls; not NeoForge's code.
package net.neoforged.neoforge.client.settings;

public interface IKeyConflictContext {
    boolean isActive();
    boolean conflicts(IKeyConflictContext other);
}
