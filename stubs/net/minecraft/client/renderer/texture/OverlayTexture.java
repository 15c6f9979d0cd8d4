// Stand-in for the host's OverlayTexture: only what b7_gear calls; not Minecraft's code.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int NO_OVERLAY = 10 << 16;
}
