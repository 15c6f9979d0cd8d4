// Stand-in for the host's Items: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = register("air");
    /**
     * The arrow gets no item tag here, while Minecraft lists it in the arrows tag that the bow and
     * crossbow ammo checks read.
     */
    public static final Item ARROW = register("arrow");
    public static final Item FIREWORK_ROCKET = register("firework_rocket");
    public static final Item BOWL = register("bowl");
    public static final Item GLASS_BOTTLE = register("glass_bottle");
    public static final Item IRON_INGOT = register("iron_ingot");
    public static final Item STRING = register("string");
    public static final Item LEATHER = register("leather");
    public static final Item OAK_PLANKS = register("oak_planks", "planks");
    public static final Item STONE = register("stone", properties -> new BlockItem(Blocks.STONE, properties));
    public static final Item OAK_LOG = register("oak_log", properties -> new BlockItem(Blocks.OAK_LOG, properties));

    private Items() {
    }

    private static Item register(String name, String... tags) {
        return register(name, Item::new, tags);
    }

    /** The item, listed in the game's item tags it belongs to. */
    private static Item register(String name, Function<Item.Properties, Item> factory, String... tags) {
        Identifier id = Identifier.fromNamespaceAndPath("minecraft", name);
        Item item = Registry.register(BuiltInRegistries.ITEM, id, factory.apply(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))));
        for (String tag : tags) BuiltInRegistries.ITEM.tags.computeIfAbsent(TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace(tag)),
                t -> new ArrayList<>()).add(BuiltInRegistries.ITEM.wrapAsHolder(item));
        return item;
    }
}
