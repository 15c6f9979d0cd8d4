// Stand-in for the host's InputConstants: only what b7_gear calls; not Minecraft's code.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type { KEYBOARD, MOUSE }
}
