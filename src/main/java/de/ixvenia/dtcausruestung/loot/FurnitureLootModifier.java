/*
 * Adds at most one item to loot tables whose ID lies in the b7_loot namespace under the furniture/
 * path and names one of the configured categories. doApply reads the tier from the queried table
 * ID through tierOf, looks up that tier's chance, rolls once, and then pick draws a weighted Entry
 * whose tier span covers the tier. create turns that entry into a stack with a rolled count and
 * durability. The static pick is package-visible and takes its entry list as an argument, so other
 * modifiers in this package can draw from their own pools with the same rules.
 */
package de.ixvenia.dtcausruestung.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.ixvenia.dtcausruestung.registry.ModLootModifiers;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

/**
 * Ergaenzt die b7_loot-Moebel-Loot-Tabellen der gewaehlten Kategorien um einen Eintrag je nach Tier.
 * Der Tier wird direkt aus der Tabellen-ID gelesen (furniture/&lt;category&gt;_tier_&lt;tier&gt;).
 * Eintraege nennen eigene Tier-Spannen, Gewichte, Mengenspanne und Haltbarkeitsspanne.
 * min_durability und max_durability geben die gewuerfelte Resthaltbarkeit an; 1.0/1.0 bedeutet
 * neuwertig und min==max fest. Ob etwas hinzukommt, entscheidet die gestaffelte Chance (chance_by_tier)
 * je Tier.
 */
public final class FurnitureLootModifier extends LootModifier {
    // rein datengetrieben: der Eintragspool (mit Haltbarkeitsspanne) kommt aus dem JSON selbst
    public static final MapCodec<FurnitureLootModifier> CODEC = RecordCodecBuilder.mapCodec(inst -> codecStart(inst)
            .and(inst.group(
                    Codec.STRING.listOf().fieldOf("categories").forGetter(m -> m.categories),
                    Codec.floatRange(0F, 1F).listOf().fieldOf("chance_by_tier")
                            .forGetter(m -> m.chanceByTier),
                    Entry.CODEC.listOf().fieldOf("entries").forGetter(m -> m.entries)))
            .apply(inst, FurnitureLootModifier::new));

    /**
     * tierOf accepts only IDs in this namespace whose path starts with this prefix; anything else
     * yields tier 0.
     */
    private static final String NAMESPACE = "b7_loot";
    private static final String PREFIX = "furniture/";

    private final List<String> categories;
    private final List<Float> chanceByTier;
    private final List<Entry> entries;

    public FurnitureLootModifier(Optional<Holder<LootItemCondition>> conditions, int priority,
                                 List<String> categories, List<Float> chanceByTier,
                                 List<Entry> entries) {
        super(conditions, priority);
        this.categories = List.copyOf(categories);
        this.chanceByTier = List.copyOf(chanceByTier);
        this.entries = List.copyOf(entries);
    }

    /** Liefert den Tier der Loot-Tabellen-ID oder 0, wenn sie nicht zur uebergebenen Kategorieliste gehoert. */
    static int tierOf(Identifier id, List<String> categories) {
        // Tier 0 means the table does not belong here, and doApply then leaves the loot untouched.
        if (id == null || !NAMESPACE.equals(id.getNamespace())) return 0;
        String path = id.getPath();
        if (!path.startsWith(PREFIX)) return 0;
        String rest = path.substring(PREFIX.length()); // <category>_tier_<n> oder <category>_(one|two)_tier_<n>
        // Without a _tier_ marker the table counts as tier 1, so "furniture/kitchen" yields 1 when
        // "kitchen" is listed.
        int tier = 1;
        int marker = rest.lastIndexOf("_tier_");
        if (marker >= 0) {
            try {
                // The offset 6 is the length of "_tier_". For "kitchen_two_tier_3" the marker sits
                // at index 11, "3" is parsed, and rest becomes "kitchen_two". A non-numeric suffix
                // rejects the table instead of falling back to tier 1.
                tier = Integer.parseInt(rest.substring(marker + 6));
            } catch (NumberFormatException e) {
                return 0;
            }
            rest = rest.substring(0, marker);
        }
        // Only one trailing _one or _two is removed, so "kitchen_two" is matched as the category
        // "kitchen".
        if (rest.endsWith("_one")) rest = rest.substring(0, rest.length() - 4);
        else if (rest.endsWith("_two")) rest = rest.substring(0, rest.length() - 4);
        // A parsed tier outside 1..6 is treated like an unknown table, even when the category
        // matches.
        return categories.contains(rest) && tier >= 1 && tier <= 6 ? tier : 0;
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext ctx) {
        int tier = tierOf(ctx.getQueriedLootTableId(), categories);
        if (tier == 0 || chanceByTier.isEmpty()) return loot;
        // The tier is clamped to the list length, so a shorter list reuses its last value: with
        // three chances, tier 5 reads index 2 and tier 1 reads index 0.
        float chance = chanceByTier.get(Math.min(tier, chanceByTier.size()) - 1);
        RandomSource random = ctx.getRandom();
        // A chance of 0 returns before any random value is drawn. Because nextFloat lies in [0,
        // 1), a chance of 1 always passes.
        if (chance <= 0F || random.nextFloat() >= chance) return loot;
        ItemStack stack = pick(entries, tier, random);
        if (!stack.isEmpty()) loot.add(stack);
        return loot;
    }

    /** Ein gewichteter Entry je Wurf; gewichtet wird ueber exakt den Pool des angeforderten Tiers. */
    static ItemStack pick(List<Entry> entries, int tier, RandomSource random) {
        // Only entries whose tier span contains the requested tier add their weight, and the
        // second loop applies the same filter so both passes see the same pool.
        int total = 0;
        for (Entry entry : entries) {
            if (entry.minTier() <= tier && tier <= entry.maxTier()) total += entry.weight();
        }
        // With no entry covering the tier there is nothing to draw, and callers skip an empty
        // stack.
        if (total <= 0) return ItemStack.EMPTY;
        // The roll in [0, total) is reduced by each matching weight in list order until it drops
        // below zero. With weights 3 and 1 the total is 4; rolls 0 to 2 pick the first entry and
        // roll 3 picks the second.
        int roll = random.nextInt(total);
        for (Entry entry : entries) {
            if (entry.minTier() <= tier && tier <= entry.maxTier() && (roll -= entry.weight()) < 0) {
                return create(entry, random);
            }
        }
        return ItemStack.EMPTY;
    }

    private static ItemStack create(Entry entry, RandomSource random) {
        // When min_count is not below max_count the minimum is used as a fixed count; otherwise
        // the count is uniform and inclusive, so 2..4 gives 2 plus nextInt(3).
        int count = entry.minCount() >= entry.maxCount() ? entry.minCount()
                : entry.minCount() + random.nextInt(entry.maxCount() - entry.minCount() + 1);
        // The count is capped at the item's default maximum stack size, so one stack is never
        // overfilled.
        ItemStack stack = new ItemStack(entry.item(), Math.min(count, entry.item().getDefaultMaxStackSize()));
        // Items that cannot take damage, or entries whose max_durability is 1.0, stay as new.
        if (stack.isDamageableItem() && entry.maxDurability() < 1F) {
            // The ratio lies between min and max durability. If min exceeds max, the span is
            // clamped to zero and the minimum applies.
            float durabilityRatio = entry.minDurability()
                    + random.nextFloat() * Math.max(0F, entry.maxDurability() - entry.minDurability());
            // Damage is the missing share of durability: with a maximum of 250 and a ratio of 0.4
            // it is round(250 * 0.6) = 150.
            int damage = Math.round(stack.getMaxDamage() * (1F - durabilityRatio));
            // Capping at maxDamage - 1 keeps at least one point of durability, so a ratio of 0
            // yields a nearly broken item rather than a destroyed one.
            stack.setDamageValue(Math.min(stack.getMaxDamage() - 1, damage));
        }
        return stack;
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return ModLootModifiers.FURNITURE_LOOT.get();
    }

    /** Ein gewichteter Eintrag mit Tier-, Mengen- und Haltbarkeitsspanne. */
    public record Entry(Item item, int weight, int minTier, int maxTier, int minCount, int maxCount,
                        float minDurability, float maxDurability) {
        /**
         * Absent fields take their defaults, so an entry that gives only an item has weight 1,
         * covers tiers 1 to 6, has count 1 and is new. Out-of-range values fail decoding.
         */
        static final Codec<Entry> CODEC = RecordCodecBuilder.create(inst -> inst.group(
                BuiltInRegistries.ITEM.byNameCodec().fieldOf("item").forGetter(Entry::item),
                Codec.intRange(1, 1000).optionalFieldOf("weight", 1).forGetter(Entry::weight),
                Codec.intRange(1, 6).optionalFieldOf("min_tier", 1).forGetter(Entry::minTier),
                Codec.intRange(1, 6).optionalFieldOf("max_tier", 6).forGetter(Entry::maxTier),
                Codec.intRange(1, 64).optionalFieldOf("min_count", 1).forGetter(Entry::minCount),
                Codec.intRange(1, 64).optionalFieldOf("max_count", 1).forGetter(Entry::maxCount),
                Codec.floatRange(0F, 1F).optionalFieldOf("min_durability", 1F)
                        .forGetter(Entry::minDurability),
                Codec.floatRange(0F, 1F).optionalFieldOf("max_durability", 1F)
                        .forGetter(Entry::maxDurability)
        ).apply(inst, Entry::new));
    }
}
