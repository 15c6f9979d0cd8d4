/*
 * Registers two crop blocks and seven supply items under the b7_gear namespace, lists those
 * supplies in the "ausruestung" creative tab, and adds four grey lines to the tooltips of ten
 * drink items. The coffee and hop seed items look up their crop blocks by identifier, so the
 * blocks must already be registered when the items are built. Each crop in turn resolves its seed
 * item by identifier only when asked. Translation keys follow item.b7_gear.<name>.<suffix>.
 */
package de.ixvenia.dtcausruestung.registry;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

@EventBusSubscriber(modid = "b7_gear")
public final class BeverageIngredients {
    /**
     * These names are registered as items, either plain or crop-placing, and added to the creative
     * tab in this order.
     */
    private static final List<String> SUPPLIES = List.of(
        "coffee_beans", "roasted_coffee", "coffee_mix", "tea_mix",
        "hop_cones", "yeast_starter", "fermented_grain_wash"
    );
    /**
     * Drink paths that only get extra tooltip lines; this class does not register them.
     */
    private static final List<String> DRINKS = List.of(
        "murky_water", "boiled_water", "clean_water", "coffee", "herbal_tea", "cola",
        "energy_drink", "fruit_juice", "beer", "moonshine"
    );

    private BeverageIngredients() {
    }

    @SubscribeEvent
    public static void register(RegisterEvent event) {
        // Both this and the item loop run on every RegisterEvent, but each register call only acts
        // when the event is for the named registry.
        registerCrop(event, "coffee_crop", "coffee_beans");
        registerCrop(event, "hop_crop", "hop_cones");

        for (String name : SUPPLIES) {
            event.register(Registries.ITEM, id(name), () -> {
                // The item key is built inside the supplier because Item.Properties needs its id
                // before the item is constructed.
                var key = ResourceKey.create(Registries.ITEM, id(name));
                Item.Properties properties = new Item.Properties()
                    .setId(key)
                    .component(DataComponents.LORE, new ItemLore(
                        List.of(Component.translatable("item.b7_gear." + name + ".usage"))
                    ));
                // Seed items place their crop block
                return switch (name) {
                    case "coffee_beans" -> new BlockItem(
                        BuiltInRegistries.BLOCK.getValue(id("coffee_crop")),
                        properties
                    );
                    case "hop_cones" -> new BlockItem(
                        BuiltInRegistries.BLOCK.getValue(id("hop_crop")),
                        properties
                    );
                    // Any other supply, e.g. "tea_mix", becomes a plain item with the same usage
                    // lore.
                    default -> new Item(properties);
                };
            });
        }
    }

    @SubscribeEvent
    public static void creative(BuildCreativeModeTabContentsEvent event) {
        // Only the tab with identifier b7_gear:ausruestung receives the supplies; every other tab
        // returns here.
        if (!event.getTabKey().identifier().equals(id("ausruestung"))) return;
        for (String name : SUPPLIES) {
            event.accept(BuiltInRegistries.ITEM.getValue(id(name)));
        }
    }

    @SubscribeEvent
    public static void tooltip(ItemTooltipEvent event) {
        Identifier key = BuiltInRegistries.ITEM.getKey(event.getItemStack().getItem());
        // Both namespace and path must match, so another mod's item with a path like "beer" gets
        // no extra lines.
        if (!key.getNamespace().equals("b7_gear") || !DRINKS.contains(key.getPath())) return;
        String base = "item.b7_gear." + key.getPath();
        // The lines are appended in this fixed order, e.g. item.b7_gear.coffee.drink_effect comes
        // first.
        for (String suffix : List.of(".drink_effect", ".drink_detail", ".drink_method", ".drink_ingredients")) {
            event.getToolTip().add(Component.translatable(base + suffix).withStyle(ChatFormatting.GRAY));
        }
    }

    /**
     * The crops have no collision, break instantly, take random ticks and pop off when pushed.
     * Only the seed's identifier is stored, because the item does not exist yet when the block is
     * built.
     */
    private static void registerCrop(RegisterEvent event, String cropName, String seedName) {
        event.register(Registries.BLOCK, id(cropName), () -> new BeverageCrop(
            BlockBehaviour.Properties.of()
                .setId(ResourceKey.create(Registries.BLOCK, id(cropName)))
                .noCollision()
                .instabreak()
                .randomTicks()
                .sound(SoundType.CROP)
                .pushReaction(PushReaction.POPPED),
            id(seedName)
        ));
    }

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("b7_gear", path);
    }

    private static final class BeverageCrop extends CropBlock {
        private final Identifier seed;

        private BeverageCrop(Properties properties, Identifier seed) {
            super(properties);
            this.seed = seed;
        }

        /**
         * The seed item is looked up on each call, which works only once item registration has
         * run.
         */
        @Override
        protected ItemLike getBaseSeedId() {
            return BuiltInRegistries.ITEM.getValue(seed);
        }
    }
}
