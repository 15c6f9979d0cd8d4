package de.ixvenia.dtcausruestung.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.ixvenia.dtcausruestung.registry.ModLootModifiers;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

/**
 * Wirft fuer jede Loot-Tabelle aus der tables-Map (Loot-Tabellen-ID -&gt; tier) {@code rolls}-mal mit der
 * gestaffelten Chance (chance_by_tier) und legt je Treffer einen Eintrag aus dem Pool "entries" dazu.
 * Ziehungen, Mengen und Haltbarkeitsspanne folgen demselben Vertrag wie
 * {@link FurnitureLootModifier} (gewichtete Pools, Tier-Spanne je Eintrag, min==max bedeutet fest).
 * Mit geladenem b7_loot bleibt dieser Modifier inaktiv.
 */
public final class ChestLootModifier extends LootModifier {
    /**
     * Tiers in tables must be 1..6, and rolls must be 1..8 with a default of 1. A value outside
     * these ranges makes decoding fail, so the modifier is not loaded.
     */
    public static final MapCodec<ChestLootModifier> CODEC = RecordCodecBuilder.mapCodec(inst -> codecStart(inst)
            .and(inst.group(
                    Codec.unboundedMap(Identifier.CODEC, Codec.intRange(1, 6)).fieldOf("tables")
                            .forGetter(m -> m.tables),
                    Codec.floatRange(0F, 1F).listOf().fieldOf("chance_by_tier")
                            .forGetter(m -> m.chanceByTier),
                    Codec.intRange(1, 8).optionalFieldOf("rolls", 1)
                            .forGetter(m -> m.rolls),
                    FurnitureLootModifier.Entry.CODEC.listOf().fieldOf("entries")
                            .forGetter(m -> m.entries)))
            .apply(inst, ChestLootModifier::new));

    private final Map<Identifier, Integer> tables;
    private final List<Float> chanceByTier;
    private final int rolls;
    private final List<FurnitureLootModifier.Entry> entries;
    /** Einmal gegen die geladene Modliste geprueft, nicht je Truhenoeffnung. */
    private Boolean idle;

    public ChestLootModifier(Optional<Holder<LootItemCondition>> conditions, int priority,
                             Map<Identifier, Integer> tables, List<Float> chanceByTier,
                             int rolls, List<FurnitureLootModifier.Entry> entries) {
        super(conditions, priority);
        this.tables = Map.copyOf(tables);
        this.chanceByTier = List.copyOf(chanceByTier);
        this.rolls = rolls;
        this.entries = List.copyOf(entries);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext ctx) {
        // Mit geladenem b7_loot bleibt die Beute unveraendert.
        if (idle == null) idle = ModList.get().isLoaded("b7_loot");
        if (idle) return loot;
        // A loot table not listed in tables leaves the loot unchanged.
        Integer tier = tables.get(ctx.getQueriedLootTableId());
        if (tier == null || chanceByTier.isEmpty()) return loot;
        // A tier past the end of chance_by_tier uses the last chance. For example, with [0.1, 0.2]
        // and tier 4, the index is min(4, 2) - 1 = 1, so the chance is 0.2. An empty list was
        // already rejected above.
        float chance = chanceByTier.get(Math.min(tier, chanceByTier.size()) - 1);
        RandomSource random = ctx.getRandom();
        for (int i = 0; i < rolls; i++) {
            // nextFloat lies in [0, 1), so a chance of 0 never hits and a chance of 1 always hits.
            if (random.nextFloat() >= chance) continue; // Chance je Wurf
            // pick returns an empty stack when no entry covers this tier, and that roll adds
            // nothing.
            ItemStack stack = FurnitureLootModifier.pick(entries, tier, random);
            if (!stack.isEmpty()) loot.add(stack);
        }
        return loot;
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return ModLootModifiers.CHEST_LOOT.get();
    }
}
