// Stand-in for FML's FMLEnvironment: only what b7_gear calls; not NeoForge's code.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    /** The side this run is on; settable by whoever starts the mod. */
    public static Dist dist = Dist.CLIENT;

    private FMLEnvironment() {}

    public static Dist getDist() { return dist; }
}
