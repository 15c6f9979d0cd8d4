// Stand-in for the host's Stats: only what b7_gear calls; not Minecraft's code.
package net.minecraft.stats;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class Stats {
    public static final StatType<Item> ITEM_USED = Registry.register(BuiltInRegistries.STAT_TYPE,
            Identifier.withDefaultNamespace("used"), new StatType<>(BuiltInRegistries.ITEM));

    private Stats() {}
}
