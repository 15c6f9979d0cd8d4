// Stand-in for the host's Position: only what b7_gear calls; not Minecraft's code.
package net.minecraft.core;

public interface Position {
    double x();
    double y();
    double z();
}
