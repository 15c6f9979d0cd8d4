// Stand-in for FML's ModList: only what b7_gear calls; not NeoForge's code.
package net.neoforged.fml;

import java.util.HashSet;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    /** Ids of the loaded mods; filled by whoever loads the mods. */
    public final Set<String> loaded = new HashSet<>();

    private ModList() {}

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return loaded.contains(modId); }
}
