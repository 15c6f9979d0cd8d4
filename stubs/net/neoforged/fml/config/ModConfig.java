// Stand-in for FML's ModConfig: only what b7_gear calls; not NeoForge's code.
package net.neoforged.fml.config;

public final class ModConfig {
    private ModConfig() {}

    public enum Type {
        SERVER
    }
}
