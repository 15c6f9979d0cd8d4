package de.ixvenia.dtcausruestung;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.neoforged.fml.loading.StandInLoader;
import org.junit.jupiter.api.Test;

/** Job 28 with b7_loot loaded (-Dstandin.mods=b7_loot): the chest modifier leaves every table alone. */
class ChestLootWithB7LootTest {
    @Test
    void chestModifierIsIdleOnceB7LootIsLoaded() throws Exception {
        System.setProperty("standin.mods", "b7_loot");
        LootTest.server = StandInLoader.boot();
        assertTrue(LootTest.roll(LootTest.decode(LootTest.CHEST), "minecraft:chests/simple_dungeon", 5).isEmpty());
    }
}
