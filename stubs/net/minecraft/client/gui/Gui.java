// Stand-in for the host's Gui: only what b7_gear calls; not Minecraft's code.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;
import org.jspecify.annotations.Nullable;

public class Gui {
    public @Nullable Screen screen;
    public @Nullable Screen screen() { return screen; }
}
