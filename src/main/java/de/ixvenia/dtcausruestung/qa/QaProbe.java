/*
 * Checks, in one run, how the gear addon's items connect to the survival addon, Core, recipes,
 * loot tags and the loot system, then stops the server. When enabled, a listener fires once the
 * server has started and walks every registered mod item. It counts weapons, ranged items,
 * ammunition, armor and consumables, and collects each item that lacks a profile or tier as a
 * labelled gap. It adds recipe, currency, loot-tag, loot-simulation and damage-type results to a
 * summary list and logs everything at the end. Reflection helpers fall back to null or false, so a
 * missing addon shows up as gaps instead of a crash.
 */
package de.ixvenia.dtcausruestung.qa;

import de.ixvenia.dtcausruestung.DtcAusruestung;
import de.ixvenia.dtcausruestung.item.ConsumableSupplyItem;
import de.ixvenia.dtcausruestung.item.WastelandArmorItem;
import de.ixvenia.dtcausruestung.item.WastelandArrowItem;
import de.ixvenia.dtcausruestung.motor.BlockHpBridge;
import de.ixvenia.dtcausruestung.motor.ChainsawItem;
import de.ixvenia.dtcausruestung.motor.MotorService;
import de.ixvenia.dtcausruestung.registry.ModItems;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.datamaps.DataMapType;

/**
 * Optional in-game validation of the addon's integration points.
 *
 * <p>Enabled only with {@code -Db7_gear.qa=true}. The probe runs after the server has started,
 * writes counts and a loot simulation to the log, checks that the survival addon's data maps
 * resolve, and then halts the server.
 */
public final class QaProbe {
    private QaProbe() {
    }

    /**
     * Boolean.getBoolean is true only when the system property exists and equals "true" ignoring
     * case; otherwise no listener is added and nothing else in this class runs.
     */
    public static void install(IEventBus gameBus) {
        if (Boolean.getBoolean("b7_gear.qa")) {
            gameBus.addListener(QaProbe::onStarted);
        }
    }

    private static void onStarted(ServerStartedEvent event) {
        MinecraftServer server = event.getServer();
        List<String> summary = new ArrayList<>();

        // --- 1. Every registered item and the profile coverage of the survival addon ----------
        summary.add("items=" + ModItems.all().size());

        // inCoreScale and survivalWeapons are subsets of categorizedWeapons, so each stays at or
        // below it. The armor and consumable "WithData" counters are likewise subsets of their
        // totals.
        int categorizedWeapons = 0;
        int inCoreScale = 0;
        int armorTotal = 0;
        int armorWithData = 0;
        int survivalWeapons = 0;
        int consumables = 0;
        int consumablesWithData = 0;
        int ranged = 0;
        int ammoItems = 0;
        int arrows = 0;
        int bolts = 0;

        // A null map makes every item of that kind fail its data check and land in gaps, since the
        // null test comes before getData.
        DataMapType<Item, ?> armorMap = dataMap("ARMOR");
        DataMapType<Item, ?> weaponMap = dataMap("WEAPON");
        DataMapType<Item, ?> consumableMap = dataMap("CONSUMABLE");
        TagKey<Item> weaponTag = TagKey.create(Registries.ITEM, DtcAusruestung.id("weapons"));

        List<String> gaps = new ArrayList<>();
        // The map key is the item's registry path, reused as the label in each gap entry.
        for (Map.Entry<String, DeferredItem<? extends Item>> entry : ModItems.all().entrySet()) {
            Item item = entry.getValue().get();
            // A holder is needed because data map values are read through Holder.getData, not from
            // the Item itself.
            Holder<Item> holder = BuiltInRegistries.ITEM.wrapAsHolder(item);
            ItemStack stack = new ItemStack(item);

            // The thrown molotov and pipe bomb are left out of the weapon checks.
            if (stack.is(weaponTag) && !entry.getKey().equals("molotov") && !entry.getKey().equals("pipe_bomb")) {
                categorizedWeapons++;
                if (coreResolves(item)) {
                    inCoreScale++;
                } else {
                    gaps.add("untiered:" + entry.getKey());
                }
                // The chainsaw never becomes a no-weapon-profile gap. It still counts as a
                // categorized weapon and can still be reported as untiered.
                if (weaponMap != null && holder.getData(weaponMap) != null) {
                    survivalWeapons++;
                } else if (!(item instanceof ChainsawItem)) {
                    gaps.add("no-weapon-profile:" + entry.getKey());
                }
            }
            // Bows and crossbows are counted whether or not they carry the weapon tag.
            if (item instanceof BowItem || item instanceof CrossbowItem) {
                ranged++;
            }
            // An arrow item tagged both as vanilla arrow and as bolt raises both counters. One
            // tagged as neither raises only ammoItems.
            if (item instanceof WastelandArrowItem) {
                ammoItems++;
                if (stack.is(ItemTags.ARROWS)) {
                    arrows++;
                }
                if (stack.is(ModItems.BOLTS)) {
                    bolts++;
                }
            }
            if (item instanceof WastelandArmorItem) {
                armorTotal++;
                if (armorMap != null && holder.getData(armorMap) != null) {
                    armorWithData++;
                } else {
                    gaps.add("no-armor-profile:" + entry.getKey());
                }
            }
            if (item instanceof ConsumableSupplyItem) {
                consumables++;
                if (consumableMap != null && holder.getData(consumableMap) != null) {
                    consumablesWithData++;
                } else {
                    gaps.add("no-consumable-profile:" + entry.getKey());
                }
            }
        }
        summary.add("weapons=" + categorizedWeapons + " coreTiered=" + inCoreScale + " weaponProfiles=" + survivalWeapons);
        summary.add("ranged=" + ranged + " ammo=" + ammoItems + " arrows=" + arrows + " bolts=" + bolts);
        // The fuel count is the size of the MOTOR_FUEL item tag. It logs 0 both when the tag is
        // absent and when it is empty.
        summary.add("chainsaw=" + ModItems.byId("chainsaw").isPresent()
                + " fuelTag=" + BuiltInRegistries.ITEM.get(MotorService.MOTOR_FUEL)
                .map(holderSet -> holderSet.size()).orElse(0)
                + " coreBlockHp=" + BlockHpBridge.available());
        summary.add("armor=" + armorTotal + " armorProfiles=" + armorWithData);
        summary.add("consumables=" + consumables + " consumableProfiles=" + consumablesWithData);

        // Recipes are attributed to the addon only by the namespace of their recipe id.
        long recipes = server.getRecipeManager().getRecipes().stream()
                .filter(holder -> holder.id().identifier().getNamespace().equals("b7_gear"))
                .count();
        summary.add("recipes=" + recipes);
        // The currency part logs the key of whatever item the lookup returned, plus its max stack
        // size. formerAlias compares by identity, so it is true only when the old id resolves to
        // the very same chainsaw item instance.
        var dollars = BuiltInRegistries.ITEM.getValue(Identifier.parse("b7_core:dollars"));
        summary.add("currency=" + BuiltInRegistries.ITEM.getKey(dollars)
                + " formerAlias=" + (BuiltInRegistries.ITEM.getValue(Identifier.parse("dtc_wasteland:chainsaw"))
                == ModItems.byId("chainsaw").orElse(null))
                + " stack=" + new ItemStack(dollars).getMaxStackSize());

        // --- 2. Loot tags ---------------------------------------------------------------------
        summary.add("lootTags=" + lootTags());

        // --- 3. Loot simulation through the real loot system ----------------------------------
        summary.add("lootSimulation=" + simulateLoot(server));

        // --- 4. The bleeding damage type loads ------------------------------------------------
        summary.add("bleedingDamageType=" + server.registryAccess()
                .lookupOrThrow(Registries.DAMAGE_TYPE)
                .get(ResourceKey.create(Registries.DAMAGE_TYPE, DtcAusruestung.id("bleeding")))
                .isPresent());

        // All sections go out as one info line joined by " | ". The gap warning is logged only
        // when at least one gap was found.
        DtcAusruestung.LOGGER.info("DTC Ausrüstung QA: {}", String.join(" | ", summary));
        if (!gaps.isEmpty()) {
            DtcAusruestung.LOGGER.warn("DTC Ausrüstung QA problems ({}): {}", gaps.size(), gaps);
        }
        DtcAusruestung.LOGGER.info("DTC Ausrüstung QA: halting server");
        // The probe runs exactly once, so the server is halted right after the report is written.
        server.halt(false);
    }

    /**
     * Runs {@link CommonHooks#modifyLoot} with seeded randoms many times per table and reports how
     * often and with which items the addon contributed.
     */
    private static String simulateLoot(MinecraftServer server) {
        StringBuilder report = new StringBuilder();
        ServerLevel level = server.overworld();
        // Bare names become b7_loot:furniture/<name> further down; entries with a colon are parsed
        // as full ids.
        String[] tables = {
                "weapons_tier_6", "medical", "medical_two_tier_5", "food", "kitchen_tier_2",
                "refrigerated", "vending_drinks", "residential", "trash", "secure_safe_tier_6",
                "office", "ammunition_tier_3", "military_tier_5", "fuel_tier_2",
                // Vanilla tables.
                "minecraft:chests/simple_dungeon", "minecraft:chests/ancient_city",
                "minecraft:chests/village/village_plains_house",
        };
        // Each table is rolled 4000 times, and the percentage is hits over runs, e.g. 120 hits
        // gives 100.0 * 120 / 4000 = 3.00%.
        int runs = 4000;
        for (String table : tables) {
            // Table ids arrive either bare (our furniture tables) or full (vanilla tables).
            Identifier id = table.contains(":") ? Identifier.parse(table)
                    : Identifier.fromNamespaceAndPath("b7_loot", "furniture/" + table);
            int hits = 0;
            Map<String, Integer> contributed = new TreeMap<>();
            // Fresh params and context are built per run. The seed 1_000_003 * run +
            // table.hashCode() differs per run and per table, and it repeats across launches
            // because String.hashCode is fixed by the language.
            for (int run = 0; run < runs; run++) {
                var params = new LootParams.Builder(level)
                        .withParameter(LootContextParams.ORIGIN, Vec3.ZERO)
                        .create(LootContextParamSets.CHEST);
                LootContext context = new LootContext.Builder(params)
                        .withOptionalRandomSeed(1_000_003L * run + table.hashCode())
                        .create(Optional.empty());
                // The loot list starts empty, so the result holds only what the global loot
                // modifiers add, not what the table itself would roll.
                ObjectArrayList<ItemStack> loot = CommonHooks.modifyLoot(id, new ObjectArrayList<>(), context);
                boolean contributedAny = false;
                // Each b7_gear stack adds 1 to its item's tally whatever the stack size.
                for (ItemStack stack : loot) {
                    Identifier itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
                    if (itemId.getNamespace().equals("b7_gear")) {
                        contributedAny = true;
                        contributed.merge(itemId.getPath(), 1, Integer::sum);
                    }
                }
                // hits counts runs that produced at least one addon stack, not the number of
                // stacks.
                if (contributedAny) {
                    hits++;
                }
            }
            // The output looks like " food=3.00%[a, b, c, d]". The TreeMap sorts item paths
            // alphabetically, so the four listed are the first four by name, not the most
            // frequent.
            report.append(String.format(Locale.ROOT, " %s=%.2f%%%s", table, 100.0 * hits / runs,
                    contributed.isEmpty() ? "" : contributed.keySet().stream().limit(4).toList()));
        }
        return report.toString();
    }

    /** Counts the non-vanilla items in each loot tag, or -1 when the tag is missing. */
    private static String lootTags() {
        // Each path is looked up as the item tag b7_loot:loot/<path>.
        String[] tagPaths = {
                "medical_basic", "medical_rare", "drinks", "preserved_food", "snacks",
                "field_rations", "refuse", "hygiene", "currency",
                "armor/all", "armor/military/tier_6", "armor/residential/tier_1",
                "survival_instinct/weapons/tier_1",
                "survival_instinct/weapons/tier_4",
                "survival_instinct/weapons/tier_6",
                "survival_instinct/tools/tier_3",
                "survival_instinct/military/tier_3",
                "survival_instinct/law_enforcement/tier_3",
                "survival_instinct/ammunition/tier_1"
        };
        StringBuilder summary = new StringBuilder();
        for (String path : tagPaths) {
            TagKey<Item> tag = TagKey.create(Registries.ITEM,
                    Identifier.fromNamespaceAndPath("b7_loot", "loot/" + path));
            // Only entries whose registry namespace is not minecraft are counted. A tag that
            // exists but holds only vanilla items reports 0, while a missing tag reports -1.
            long size = BuiltInRegistries.ITEM.get(tag)
                    .map(holders -> holders.stream()
                            .filter(holder -> holder.is(key -> !key.identifier().getNamespace()
                                    .equals("minecraft")))
                            .count())
                    .orElse(-1L);
            summary.append(' ').append(path).append('=').append(size);
        }
        return summary.toString();
    }

    /** Looks up a survival-addon data map without making the QA class depend on the addon classes. */
    @SuppressWarnings("unchecked")
    private static DataMapType<Item, ?> dataMap(String name) {
        // Linkage errors and bad casts are caught as well, so a missing or changed addon never
        // stops the probe.
        try {
            // The class is loaded by name and the public static field is read with a null
            // receiver. A missing class or field, a linkage failure or a wrong type all end in the
            // logged null below.
            Class<?> maps = Class.forName("com.dtc.survival.registry.DtcDataMaps");
            return (DataMapType<Item, ?>) maps.getField(name).get(null);
        } catch (LinkageError | ClassCastException | ReflectiveOperationException e) {
            DtcAusruestung.LOGGER.info("DTC Ausrüstung QA: survival data map {} unavailable ({})", name, e.toString());
            return null;
        }
    }

    /**
     * Calls the static resolve(Item) through reflection and treats a present Optional as tiered. A
     * missing class or method, or a failing call, returns false, so the item is reported as
     * untiered.
     */
    private static boolean coreResolves(Item item) {
        try {
            Class<?> system = Class.forName("de.ixvenia.dtccore.tier.TieredToolSystem");
            Object resolved = system.getMethod("resolve", Item.class).invoke(null, item);
            return ((Optional<?>) resolved).isPresent();
        } catch (LinkageError | ReflectiveOperationException e) {
            return false;
        }
    }
}
