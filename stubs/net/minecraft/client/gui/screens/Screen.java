// Stand-in for the host's Screen: only what b7_gear calls; not Minecraft's code.
package net.minecraft.client.gui.screens;

public abstract class Screen {}
