// Stand-in for NeoForge's ModifyDefaultComponentsEvent: only what b7_gear calls; not NeoForge's code.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class ModifyDefaultComponentsEvent extends Event implements IModBusEvent {
    /** The modifiers per item, in order; whoever fires the event applies them to the item's default components. */
    public final Map<Item, List<Modifier>> modifiers = new LinkedHashMap<>();

    public void modify(ItemLike item, Modifier modifier) {
        modifiers.computeIfAbsent(item.asItem(), i -> new ArrayList<>()).add(modifier);
    }

    @FunctionalInterface
    public interface Modifier {
        void modify(DataComponentMap.Builder components, HolderLookup.Provider context, Item item);
    }
}
