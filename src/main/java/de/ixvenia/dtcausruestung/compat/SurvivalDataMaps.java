package de.ixvenia.dtcausruestung.compat;

import com.dtc.survival.registry.DtcDataMaps;

import net.minecraft.world.item.Item;
import net.minecraftforge.fml.ModList;

import org.jspecify.annotations.Nullable;

/**
 * Single access point into b7_survival's data maps. The {@link Direct} layer
 * is only reached from behind the loaded check.
 */
public final class SurvivalDataMaps {

    private SurvivalDataMaps() {
    }

    /** Whether b7_survival is loaded. */
    public static boolean available() {
        return ModList.get().isLoaded("b7_survival");
    }

    /** Profile for that map, or {@code null} (no entry / {@code b7_survival} not loaded). */
    @Nullable
    public static Object get(String mapName, Item item) {
        // The loaded check must stay in front of Direct.get, because Direct references
        // DtcDataMaps, which needs b7_survival present.
        return available() ? Direct.get(mapName, item) : null;
    }

    /**
     * Direct layer over the map fields of {@code com.dtc.survival.registry.DtcDataMaps};
     * reached only from behind {@link #available()}. Unknown map names throw.
     */
    private static final class Direct {

        @Nullable
        private static Object get(String mapName, Item item) {
            // Names match the DtcDataMaps fields; a misspelt name throws instead of reading as a
            // missing entry, but only while b7_survival is loaded.
            return switch (mapName) {
                case "ARMOR" -> DtcDataMaps.ARMOR.get(item);
                case "WEAPON" -> DtcDataMaps.WEAPON.get(item);
                case "CONSUMABLE" -> DtcDataMaps.CONSUMABLE.get(item);
                case "GEAR_MOD" -> DtcDataMaps.GEAR_MOD.get(item);
                default -> throw new IllegalArgumentException("unknown survival data map " + mapName);
            };
        }
    }
}
