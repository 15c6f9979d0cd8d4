/*
 * Boots the mod once with a temporary run directory whose server config sets
 * injuries.bleedChanceScale to 0.5. The tests then check that registrations match the catalog rows
 * and the aliases under dtc_wasteland, that the creative tab lists items in order, and how the
 * config is read. The directory reaches the loader through the standin.runDir property, so the
 * file is written before boot.
 */
package de.ixvenia.dtcausruestung;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.ixvenia.dtcausruestung.content.WastelandCatalog;
import de.ixvenia.dtcausruestung.motor.ChainsawItem;
import de.ixvenia.dtcausruestung.registry.ModItems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.neoforged.fml.loading.StandInLoader;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod boots through the stand-in loader on the client dist. */
class StartTest {
    @TempDir
    static Path runDir;

    @BeforeAll
    static void boot() throws Exception {
        // The config folder is created first so the TOML can be written into it before the first
        // config load.
        Files.createDirectories(runDir.resolve("config"));
        Files.writeString(runDir.resolve("config/b7_gear-server.toml"), "[injuries]\nbleedChanceScale = 0.5\n");
        System.setProperty("standin.runDir", runDir.toString());
        StandInLoader.boot();
    }

    private static ItemStack stack(String id) {
        return new ItemStack(BuiltInRegistries.ITEM.getValue(DtcAusruestung.id(id)));
    }

    @Test
    void registersEveryCatalogRowWithItsProperties() {
        // Each weapon, ranged, motor and shield row's durability must equal the registered item's
        // max damage, with the row id as the failure message.
        WastelandCatalog.WEAPONS.forEach(w -> assertEquals(w.durability(), stack(w.id()).getMaxDamage(), w.id()));
        WastelandCatalog.RANGED.forEach(r -> assertEquals(r.durability(), stack(r.id()).getMaxDamage(), r.id()));
        WastelandCatalog.MOTOR.forEach(m -> assertEquals(m.durability(), stack(m.id()).getMaxDamage(), m.id()));
        WastelandCatalog.SHIELDS.forEach(s -> assertEquals(s.durability(), stack(s.id()).getMaxDamage(), s.id()));
        // Ammo must stack to its row's size and be UNCOMMON when its effect is explode, COMMON
        // otherwise; every throwable is UNCOMMON.
        WastelandCatalog.AMMO.forEach(a -> assertEquals(List.of(a.stack(), "explode".equals(a.effect()) ? Rarity.UNCOMMON : Rarity.COMMON),
                List.of(stack(a.id()).getMaxStackSize(), stack(a.id()).get(DataComponents.RARITY)), a.id()));
        WastelandCatalog.THROWABLES.forEach(t -> assertEquals(List.of(t.stack(), Rarity.UNCOMMON),
                List.of(stack(t.id()).getMaxStackSize(), stack(t.id()).get(DataComponents.RARITY)), t.id()));
        assertEquals(Rarity.UNCOMMON, stack("chainsaw").get(DataComponents.RARITY));
        WastelandCatalog.CONSUMABLES.forEach(c -> assertEquals(c.stack(), stack(c.id()).getMaxStackSize(), c.id()));
        // Canned beans leave an empty can and meat stew leaves a vanilla bowl.
        assertSame(ModItems.EMPTY_CAN.get(), stack("canned_beans").get(DataComponents.USE_REMAINDER).convertInto().getItem());
        assertSame(Items.BOWL, stack("meat_stew").get(DataComponents.USE_REMAINDER).convertInto().getItem());
        WastelandCatalog.ARMOR.forEach(p -> assertTrue(BuiltInRegistries.ITEM.getOptional(DtcAusruestung.id(p.id())).isPresent(), p.id()));
        // assertSame requires the dtc_wasteland id to resolve to the very same object as the mod's
        // own id, for items, mob effects, components and entity types.
        for (String path : new String[] {"chainsaw", "molotov"}) {
            assertSame(BuiltInRegistries.ITEM.getValue(DtcAusruestung.id(path)),
                    BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("dtc_wasteland", path)), path);
        }
        for (String sound : new String[] {"chainsaw.rev_up", "chainsaw.dtc.rev_up", "chainsaw.hit.wood", "chainsaw.dtc.contact.metal"}) {
            assertTrue(BuiltInRegistries.SOUND_EVENT.getOptional(DtcAusruestung.id(sound)).isPresent(), sound);
        }
        for (String codec : new String[] {"furniture_loot", "chest_loot"}) {
            assertTrue(NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getOptional(DtcAusruestung.id(codec)).isPresent(), codec);
        }
        assertSame(BuiltInRegistries.MOB_EFFECT.getValue(DtcAusruestung.id("bleeding")),
                BuiltInRegistries.MOB_EFFECT.getValue(Identifier.fromNamespaceAndPath("dtc_wasteland", "bleeding")));
        assertSame(BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(DtcAusruestung.id("fuel")),
                BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.fromNamespaceAndPath("dtc_wasteland", "fuel")));
        assertSame(BuiltInRegistries.ENTITY_TYPE.getValue(DtcAusruestung.id("molotov")),
                BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.fromNamespaceAndPath("dtc_wasteland", "molotov")));
    }

    @Test
    void creativeTabListsCatalogThenContainersThenAppendedSupplies() {
        List<ItemStack> shown = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(DtcAusruestung.id("ausruestung")).getDisplayItems();
        List<String> ids = new ArrayList<>();
        shown.forEach(s -> ids.add(BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()));
        List<String> expected = new ArrayList<>();
        // Expected order: every ModItems entry except empty_can and gas_can, with chainsaw listed
        // twice in a row, then the two containers and the supply items appended after them.
        ModItems.all().keySet().forEach(id -> {
            if (!id.equals("empty_can") && !id.equals("gas_can")) expected.add(id);
            if (id.equals("chainsaw")) expected.add(id);
        });
        expected.addAll(List.of("empty_can", "gas_can", "coffee_beans", "roasted_coffee", "coffee_mix", "tea_mix",
                "hop_cones", "yeast_starter", "fermented_grain_wash", "plant_fibers"));
        assertEquals(expected, ids);
        // The two chainsaw entries differ by fuel: the first is empty at 0, the second full at
        // 300.
        int second = ids.indexOf("chainsaw") + 1;
        assertEquals(0, ChainsawItem.fuel(shown.get(second - 1)));
        assertEquals(300, ChainsawItem.fuel(shown.get(second)));
    }

    @Test
    void serverConfigIsReadAndOutOfRangeFallsBack() throws Exception {
        // 0.5 comes from the file written in boot; PLAYER_BLEEDING is not in the file and the test
        // expects true.
        assertEquals(0.5, WastelandConfig.BLEED_CHANCE_SCALE.get());
        assertTrue(WastelandConfig.PLAYER_BLEEDING.get());
        // Rewriting the file with 9.0 and reloading must leave 1.0 instead of 9.0.
        Files.writeString(runDir.resolve("config/b7_gear-server.toml"), "[injuries]\nbleedChanceScale = 9.0\n");
        StandInLoader.loadConfigs();
        assertEquals(1.0, WastelandConfig.BLEED_CHANCE_SCALE.get());
    }
}
