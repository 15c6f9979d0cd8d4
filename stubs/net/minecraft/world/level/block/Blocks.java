// Stand-in for the host's Blocks: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = register("air", 0.0F);
    public static final Block STONE = register("stone", 1.5F);
    public static final Block DEEPSLATE = register("deepslate", 3.0F);
    public static final Block ANDESITE = register("andesite", 1.5F);
    public static final Block DIORITE = register("diorite", 1.5F);
    public static final Block GRANITE = register("granite", 1.5F);
    public static final Block TUFF = register("tuff", 1.5F);
    public static final Block CALCITE = register("calcite", 0.75F);
    public static final Block SHORT_GRASS = register("short_grass", 0.0F);
    public static final Block TALL_GRASS = register("tall_grass", 0.0F);
    public static final Block SHORT_DRY_GRASS = register("short_dry_grass", 0.0F);
    public static final Block TALL_DRY_GRASS = register("tall_dry_grass", 0.0F);

    private Blocks() {
    }

    private static Block register(String name, float strength) {
        Identifier id = Identifier.fromNamespaceAndPath("minecraft", name);
        return Registry.register(BuiltInRegistries.BLOCK, id,
                new Block(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, id)).strength(strength)));
    }
}
