/*
 * Registers the codecs of two global loot modifiers, furniture_loot and chest_loot, in the b7_gear
 * namespace. Loot modifier data can then name them by type and be decoded into
 * FurnitureLootModifier and ChestLootModifier.
 */
package de.ixvenia.dtcausruestung.registry;

import com.mojang.serialization.MapCodec;

import de.ixvenia.dtcausruestung.loot.ChestLootModifier;
import de.ixvenia.dtcausruestung.loot.FurnitureLootModifier;

import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModLootModifiers {

    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> SERIALIZERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS,
                    "b7_gear");

    /**
     * The supplier returns the codec held by the modifier class instead of building a new one.
     */
    public static final DeferredHolder<MapCodec<? extends IGlobalLootModifier>,
            MapCodec<FurnitureLootModifier>> FURNITURE_LOOT = SERIALIZERS.register(
            "furniture_loot", () -> FurnitureLootModifier.CODEC);

    public static final DeferredHolder<MapCodec<? extends IGlobalLootModifier>,
            MapCodec<ChestLootModifier>> CHEST_LOOT = SERIALIZERS.register(
            "chest_loot", () -> ChestLootModifier.CODEC);

    private ModLootModifiers() {}
}
