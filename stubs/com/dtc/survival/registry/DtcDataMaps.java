// Stand-in for b7_survival's DtcDataMaps: only what b7_gear calls; not b7_survival's code.
package com.dtc.survival.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.datamaps.DataMapType;

public final class DtcDataMaps {
    public static final DataMapType<Item, Object> ARMOR = create("armor");
    public static final DataMapType<Item, Object> WEAPON = create("weapon");
    public static final DataMapType<Item, Object> CONSUMABLE = create("consumable");
    private DtcDataMaps() {}
    private static DataMapType<Item, Object> create(String name) {
        return new DataMapType<>(Registries.ITEM, Identifier.fromNamespaceAndPath("b7_survival", name));
    }
}
