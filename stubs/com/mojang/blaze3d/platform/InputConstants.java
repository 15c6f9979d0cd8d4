// Stand-in for the host's InputConstants: only what b7_gear calls; not Minecraft's code.
package com.mojang.blaze3d.platform;

public class InputConstants {
    /** The keyboard's Y key, as the window reports it. */
    public static final int KEY_Y = 89;
    public enum Type { KEYBOARD, MOUSE }
}
