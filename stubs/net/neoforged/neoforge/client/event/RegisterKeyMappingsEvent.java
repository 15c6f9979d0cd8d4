// Stand-in for NeoForge's RegisterKeyMappingsEvent: only what b7_gear calls; not NeoForge's code.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    public final List<KeyMapping.Category> categories = new ArrayList<>();
    public final List<KeyMapping> keys = new ArrayList<>();
    public void registerCategory(KeyMapping.Category category) { categories.add(category); }
    /**
     * Only listed here; NeoForge appends it to the options' key mappings.
     */
    public void register(KeyMapping key) { keys.add(key); }
}
