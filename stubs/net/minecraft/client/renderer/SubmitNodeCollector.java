// Stand-in for the host's SubmitNodeCollector: only what b7_gear calls; not Minecraft's code.
package net.minecraft.client.renderer;

public interface SubmitNodeCollector {}
