package de.ixvenia.dtcausruestung;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.neoforged.fml.loading.StandInLoader;
import org.junit.jupiter.api.Test;

/** The chest loot modifier with b7_loot loaded (-Dstandin.mods=b7_loot): it leaves every table alone. */
class ChestLootWithB7LootTest {
    @Test
    void chestModifierIsIdleOnceB7LootIsLoaded() throws Exception {
        System.setProperty("standin.mods", "b7_loot");
        LootTest.server = StandInLoader.boot();
        assertTrue(LootTest.roll(LootTest.decode(LootTest.CHEST), "minecraft:chests/simple_dungeon", 5).isEmpty());
    }
}
