/*
 * Decodes the furniture and chest global loot modifiers from inline JSON using the registered
 * serializers. Each one is run against a chest loot context that is seeded per roll and tagged
 * with the queried table id, and the stacks it adds are examined. A third test goes through
 * CommonHooks.modifyLoot instead, so the modifiers loaded from the mod's data run and those with
 * out-of-range values must add nothing.
 */
package de.ixvenia.dtcausruestung;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.StandInLoader;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The furniture and chest loot modifiers, decoded from data and applied to queried tables. */
class LootTest {
    /**
     * A kitchen category whose knife carries weight 3 against the beans' default weight. Both are
     * limited to tier 1, while the katana is limited to tier 3 and comes with no durability left.
     */
    static final String FURNITURE = """
            {"type": "b7_gear:furniture_loot", "categories": ["kitchen"], "chance_by_tier": [1], "entries": [
              {"item": "b7_gear:kitchen_knife", "weight": 3, "max_tier": 1, "min_durability": 0.2, "max_durability": 0.6},
              {"item": "b7_gear:canned_beans", "max_tier": 1, "min_count": 2, "max_count": 4},
              {"item": "b7_gear:katana", "min_tier": 3, "max_tier": 3, "min_durability": 0, "max_durability": 0}]}""";
    /**
     * Lists one table with tier 2 and three rolls of a single bolt entry.
     */
    static final String CHEST = """
            {"type": "b7_gear:chest_loot", "tables": {"minecraft:chests/simple_dungeon": 2}, "chance_by_tier": [0, 1], "rolls": 3,
             "entries": [{"item": "b7_gear:iron_bolt"}]}""";
    static MinecraftServer server;

    @BeforeAll
    static void boot() throws Exception {
        server = StandInLoader.boot();
    }

    static IGlobalLootModifier decode(String json) {
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        // The "type" field picks the serializer, whose codec then decodes the same object into the
        // modifier.
        return NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.byNameCodec().fieldOf("type").decode(object).decode(object);
    }

    /** The modifier's output for the table, or that of every loaded modifier when modifier is null. */
    static List<ItemStack> roll(IGlobalLootModifier modifier, String table, long seed) {
        // The scaled seed gives each seed its own repeatable roll, and ORIGIN is required by the
        // chest parameter set.
        LootContext context = new LootContext.Builder(new LootParams.Builder(server.overworld())
                .withParameter(LootContextParams.ORIGIN, Vec3.ZERO).create(LootContextParamSets.CHEST))
                .withOptionalRandomSeed(seed * 1_000_003L).create(Optional.empty());
        // With no modifier, every loaded one runs for the table id through modifyLoot.
        if (modifier == null) return CommonHooks.modifyLoot(Identifier.parse(table), new ObjectArrayList<>(), context);
        // The queried table id is what the modifier matches its tables or categories against.
        context.setQueriedLootTableId(Identifier.parse(table));
        return modifier.apply(new ObjectArrayList<>(), context);
    }

    static Item item(String id) {
        return BuiltInRegistries.ITEM.getValue(DtcAusruestung.id(id));
    }

    @Test
    void furnitureModifierAddsOneItemOfTheTablesTierPool() {
        IGlobalLootModifier modifier = decode(FURNITURE);
        List<ItemStack> tier3 = roll(modifier, "b7_loot:furniture/kitchen_one_tier_3", 1);
        assertEquals(1, tier3.size());
        assertEquals(item("katana"), tier3.get(0).getItem());
        // Zero durability leaves the katana one use short of breaking: damage equals max damage
        // minus 1.
        assertEquals(tier3.get(0).getMaxDamage() - 1, tier3.get(0).getDamageValue());
        // These get nothing: tier 7 is beyond the listed tiers, office is another category, and
        // the b7_gear namespace is not the furniture one.
        for (String table : List.of("b7_loot:furniture/kitchen_tier_7", "b7_loot:furniture/office_tier_3", "b7_gear:furniture/kitchen_tier_3")) {
            assertTrue(roll(modifier, table, 1).isEmpty(), table);
        }
        Map<Item, Integer> picks = new HashMap<>();
        Set<Integer> beanCounts = new TreeSet<>();
        for (int seed = 1; seed <= 4000; seed++) {
            // A kitchen table without a tier always adds exactly one item from the low-tier
            // entries.
            List<ItemStack> loot = roll(modifier, "b7_loot:furniture/kitchen", seed);
            assertEquals(1, loot.size());
            ItemStack stack = loot.get(0);
            picks.merge(stack.getItem(), 1, Integer::sum);
            if (stack.getItem() == item("canned_beans")) beanCounts.add(stack.getCount());
            else assertTrue(stack.getDamageValue() >= 80 && stack.getDamageValue() <= 160, "damage " + stack.getDamageValue());
        }
        // Over 4000 rolls, knives come about three times as often as beans, within 0.3 of the 3 :
        // 1 weight ratio.
        assertEquals(3.0, picks.get(item("kitchen_knife")) / (double) picks.get(item("canned_beans")), 0.3);
        // Bean counts cover 2, 3 and 4, both ends of the range included.
        assertEquals(Set.of(2, 3, 4), beanCounts);
    }

    @Test
    void chestModifierRollsForListedTablesOnly() {
        IGlobalLootModifier modifier = decode(CHEST);
        List<ItemStack> loot = roll(modifier, "minecraft:chests/simple_dungeon", 5);
        // Three rolls of the listed table give three bolts, and an unlisted table gets nothing.
        assertEquals(3, loot.size());
        loot.forEach(stack -> assertEquals(item("iron_bolt"), stack.getItem()));
        assertTrue(roll(modifier, "minecraft:chests/ancient_city", 5).isEmpty());
    }

    @Test
    void loadsTheListedModifiersAndSkipsFilesOutOfRange() {
        int chestHits = 0;
        int furnitureHits = 0;
        for (int seed = 1; seed <= 500; seed++) {
            // test/bad_tier (tier 7) and test/bad_chance (chance 1.5) would add an item every time had they loaded.
            assertTrue(roll(null, "b7_gear:test", seed).isEmpty());
            assertTrue(roll(null, "b7_loot:furniture/test", seed).isEmpty());
            // Some of the 500 rolls on real tables must add items, so the empty test tables show
            // that the out-of-range modifiers did not load, not that no modifiers loaded.
            if (!roll(null, "minecraft:chests/simple_dungeon", seed).isEmpty()) chestHits++;
            if (!roll(null, "b7_loot:furniture/kitchen_tier_2", seed).isEmpty()) furnitureHits++;
        }
        assertTrue(chestHits > 0 && furnitureHits > 0, chestHits + " " + furnitureHits);
    }
}
