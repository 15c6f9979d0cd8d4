// Stand-in for NeoForge's KeyConflictContext: only what b7_gear calls; not NeoForge's code.
package net.neoforged.neoforge.client.settings;

import net.minecraft.client.Minecraft;

public enum KeyConflictContext implements IKeyConflictContext {
    IN_GAME;

    @Override public boolean isActive() { return Minecraft.getInstance().gui.screen() == null; }
    @Override public boolean conflicts(IKeyConflictContext other) { return this == other; }
}
