// Stand-in for NeoForge's LootModifier: only what b7_gear calls; not NeoForge's code.
package net.neoforged.neoforge.common.loot;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public abstract class LootModifier implements IGlobalLootModifier {
    /** The stand-in knows no loot condition types, so a "conditions" entry fails to decode. */
    private static final Codec<Holder<LootItemCondition>> CONDITION = Codec.of(json -> {
        throw new IllegalArgumentException("Loot conditions are not supported: " + json);
    }, holder -> {
        throw new IllegalArgumentException("Loot conditions are not supported: " + holder);
    });

    protected final Optional<Holder<LootItemCondition>> conditions;
    protected final int priority;

    protected LootModifier(Optional<Holder<LootItemCondition>> conditions, int priority) {
        this.conditions = conditions;
        this.priority = priority;
    }

    protected static <T extends LootModifier> Products.P2<T, Optional<Holder<LootItemCondition>>, Integer> codecStart(
            RecordCodecBuilder.Instance<T> instance) {
        return instance.group(CONDITION.optionalFieldOf("conditions").forGetter(m -> m.conditions),
                Codec.INT.optionalFieldOf("priority", 1000).forGetter(m -> m.priority));
    }

    @Override
    public final ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        return conditions.map(c -> c.value().test(context)).orElse(true) ? doApply(generatedLoot, context) : generatedLoot;
    }

    protected abstract ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);
}
