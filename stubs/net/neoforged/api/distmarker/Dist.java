// Stand-in for FML's Dist: only what b7_gear calls; not NeoForge's code.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
