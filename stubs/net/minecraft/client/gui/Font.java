// Stand-in for the host's Font: only what b7_gear calls; not Minecraft's code.
package net.minecraft.client.gui;

public class Font {}
