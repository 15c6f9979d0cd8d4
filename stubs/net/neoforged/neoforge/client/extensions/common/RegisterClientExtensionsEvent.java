// Stand-in for NeoForge's RegisterClientExtensionsEvent: only what b7_gear calls; not NeoForge's code.
package net.neoforged.neoforge.client.extensions.common;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    public final Map<Item, IClientItemExtensions> items = new LinkedHashMap<>();
    public void registerItem(IClientItemExtensions extensions, Item... targets) {
        // A repeated item silently replaces its extensions; NeoForge throws.
        for (Item item : targets) items.put(item, extensions);
    }
}
