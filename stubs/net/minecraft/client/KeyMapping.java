// Stand-in for the host's KeyMapping: only what b7_gear calls; not Minecraft's code.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.settings.IKeyConflictContext;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    public record Category(Identifier id) {}
    private final String name;
    private final IKeyConflictContext context;
    private final InputConstants.Type type;
    private final int key;
    private final Category category;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int key, Category category) {
        this.name = name; this.context = context; this.type = type; this.key = key; this.category = category;
        ALL.add(this);
    }
    /** A key of the keyboard or mouse goes down or up: every mapping bound to it follows. */
    public static void set(InputConstants.Type type, int key, boolean down) {
        for (KeyMapping mapping : ALL) if (mapping.type == type && mapping.key == key) mapping.setDown(down);
    }
    public String getName() { return name; }
    /** Held, while its conflict context is active. */
    public boolean isDown() { return down && context.isActive(); }
    /** A press (key going down) queues a click when the mapping's context is active; a release lets go. */
    public void setDown(boolean down) {
        if (down && !this.down && context.isActive()) clickCount++;
        this.down = down;
    }
    public boolean consumeClick() { if (clickCount == 0) return false; clickCount--; return true; }
}
