// Stand-in for the host's Blocks: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.common.Tags;

public final class Blocks {
    public static final Block AIR = register("air", 0.0F);
    public static final Block STONE = stone("stone", 1.5F);
    public static final Block DEEPSLATE = stone("deepslate", 3.0F);
    public static final Block ANDESITE = stone("andesite", 1.5F);
    public static final Block DIORITE = stone("diorite", 1.5F);
    public static final Block GRANITE = stone("granite", 1.5F);
    public static final Block TUFF = stone("tuff", 1.5F);
    public static final Block CALCITE = stone("calcite", 0.75F);
    /**
     * Unlike the game's cobweb, this one needs no correct tool for drops and has the stone sound.
     */
    public static final Block COBWEB = register("cobweb", 4.0F);
    public static final Block SHORT_GRASS = register("short_grass", 0.0F);
    public static final Block TALL_GRASS = register("tall_grass", 0.0F);
    public static final Block SHORT_DRY_GRASS = register("short_dry_grass", 0.0F);
    public static final Block TALL_DRY_GRASS = register("tall_dry_grass", 0.0F);
    public static final Block FARMLAND = register("farmland", 0.6F, SoundType.GRAVEL);
    public static final Block OAK_LOG = register("oak_log", 2.0F, SoundType.WOOD, BlockTags.MINEABLE_WITH_AXE);
    public static final Block OAK_LEAVES = register("oak_leaves", 0.2F, SoundType.GRASS, BlockTags.LEAVES, BlockTags.MINEABLE_WITH_HOE);
    public static final Block WHITE_WOOL = register("white_wool", 0.8F, SoundType.WOOL, BlockTags.WOOL);
    public static final Block HAY_BLOCK = register("hay_block", 0.5F, SoundType.GRASS, BlockTags.MINEABLE_WITH_HOE);
    public static final Block DIRT = register("dirt", 0.5F, SoundType.GRAVEL, BlockTags.MINEABLE_WITH_SHOVEL);
    public static final Block COBBLESTONE = stone("cobblestone", 2.0F);
    /**
     * Unlike the game's iron block and dispenser, these need no correct tool for drops and are in
     * no pickaxe tag.
     */
    public static final Block IRON_BLOCK = register("iron_block", 5.0F, SoundType.METAL);
    public static final DispenserBlock DISPENSER = register("dispenser", DispenserBlock::new, 3.5F, SoundType.STONE);

    private Blocks() {
    }

    private static Block register(String name, float strength) {
        return register(name, strength, SoundType.STONE);
    }

    @SafeVarargs
    private static Block register(String name, float strength, SoundType sound, TagKey<Block>... tags) {
        return register(name, Block::new, strength, sound, tags);
    }

    /** A stone-type block: as in the game, it drops only when broken with the correct tool. */
    private static Block stone(String name, float strength) {
        // These blocks join no tag, while the game lists them all as mineable with a pickaxe.
        return register(name, properties -> new Block(properties.requiresCorrectToolForDrops()), strength, SoundType.STONE);
    }

    /** The block with its hardness and sound, listed in the game's tags it belongs to. */
    @SafeVarargs
    private static <B extends Block> B register(String name, Function<BlockBehaviour.Properties, B> factory, float strength, SoundType sound, TagKey<Block>... tags) {
        Identifier id = Identifier.fromNamespaceAndPath("minecraft", name);
        B block = Registry.register(BuiltInRegistries.BLOCK, id,
                factory.apply(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, id)).strength(strength).sound(sound)));
        for (TagKey<Block> tag : tags) BuiltInRegistries.BLOCK.tags.computeIfAbsent(tag, t -> new ArrayList<>()).add(block.builtInRegistryHolder());
        return block;
    }
}
