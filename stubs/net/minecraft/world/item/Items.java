// Stand-in for the host's Items: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item ARROW = register("arrow");
    public static final Item FIREWORK_ROCKET = register("firework_rocket");
    public static final Item BOWL = register("bowl");
    public static final Item GLASS_BOTTLE = register("glass_bottle");

    private Items() {
    }

    private static Item register(String name) {
        Identifier id = Identifier.fromNamespaceAndPath("minecraft", name);
        return Registry.register(BuiltInRegistries.ITEM, id, new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))));
    }
}
