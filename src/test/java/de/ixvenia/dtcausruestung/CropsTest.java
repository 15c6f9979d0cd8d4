/*
 * These tests cover the mod's beverage crops, the tooltips of supplies and drinks, and plant
 * fibres from short grass. Players are placed at distinct x values. A break listener registered at
 * boot cancels every BreakBlockEvent while cancelBreaks is set. Crop growth is forced by raising
 * the random tick speed and ticking until the crop reaches max age. Grass cases go through
 * breakGrass, which places grass, applies a setup to the joined player, breaks the block, and
 * returns the item entities left in its cell.
 */
package de.ixvenia.dtcausruestung;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.StandInLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Beverage crops, supplies and drink tooltips; plant fibers from grass. */
class CropsTest {
    static MinecraftServer server;
    static ServerLevel level;
    /**
     * Read by the boot listener on every break. The no-fibres test sets it in one case and resets
     * it after each case.
     */
    static boolean cancelBreaks;

    @BeforeAll
    static void boot() throws Exception {
        server = StandInLoader.boot();
        level = server.overworld();
        NeoForge.EVENT_BUS.addListener((BreakBlockEvent e) -> { if (cancelBreaks) e.setCanceled(true); });
    }

    static Item item(String path) { return BuiltInRegistries.ITEM.getValue(DtcAusruestung.id(path)); }

    static ServerPlayer join(ServerPlayer player, int x) {
        player.setPos(x + 0.5, 64, 0.5);
        // A FakePlayer is only positioned, never added to the player list.
        if (!(player instanceof FakePlayer)) server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    static List<ItemEntity> dropsAt(BlockPos pos) {
        // Collects every item entity whose box touches the block's unit cube.
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1), e -> true);
    }

    static List<String> tooltip(Item item) {
        // Uses empty anonymous context and flag objects with no player. Lines are compared by
        // their component toString form.
        return new ItemStack(item).getTooltipLines(new Item.TooltipContext() {}, null, new TooltipFlag() {}).stream().map(Object::toString).toList();
    }

    @Test
    void seedsPlaceTheirCropsWhichGrowOnRandomTicksAndDropTheirSeedOnceYoungTwiceRipe() {
        int x = 100;
        for (String[] pair : new String[][] {{"coffee_crop", "coffee_beans"}, {"hop_crop", "hop_cones"}}) {
            CropBlock crop = (CropBlock) BuiltInRegistries.BLOCK.getValue(DtcAusruestung.id(pair[0]));
            ServerPlayer player = join(new ServerPlayer(server, level), x);
            player.getInventory().setItem(0, new ItemStack(item(pair[1]), 2));
            BlockPos soil = new BlockPos(x, 63, 1), pos = new BlockPos(x, 64, 1);
            level.setBlock(soil, Blocks.STONE.defaultBlockState(), 3);
            BlockHitResult top = new BlockHitResult(new Vec3(x + 0.5, 64, 1.5), Direction.UP, soil, false);
            // A seed used on the top face of stone fails, and nothing is placed.
            assertEquals(InteractionResult.FAIL, player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND, top));
            level.setBlock(soil, Blocks.FARMLAND.defaultBlockState(), 3);
            assertEquals(InteractionResult.SUCCESS, player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND, top));
            assertSame(crop.defaultBlockState(), level.getBlockState(pos));
            // Planting on farmland takes one of the two seeds and leaves the crop at its default
            // age.
            assertEquals(1, player.getMainHandItem().getCount());
            player.getInventory().setSelectedSlot(1);
            assertTrue(player.gameMode.destroyBlock(pos));
            // Breaking the young crop with empty slot 1 selected drops a single seed, which is
            // discarded before replanting with the last seed.
            assertEquals(List.of(item(pair[1])), dropsAt(pos).stream().map(e -> e.getItem().getItem()).toList());
            dropsAt(pos).forEach(ItemEntity::discard);
            player.getInventory().setSelectedSlot(0);
            player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND, top);
            level.getGameRules().set(GameRules.RANDOM_TICK_SPEED, 4096, server);
            // Random ticks at 4096 per chunk section, with at most 20000 server ticks, before the
            // crop must be ripe.
            for (int t = 0; t < 20000 && !crop.isMaxAge(level.getBlockState(pos)); t++) server.tickServer();
            // The speed goes back to 3 before asserting, so a failed assertion does not leave the
            // fast rule set.
            level.getGameRules().set(GameRules.RANDOM_TICK_SPEED, 3, server);
            assertTrue(crop.isMaxAge(level.getBlockState(pos)), pair[0]);
            player.getInventory().setSelectedSlot(1);
            assertTrue(player.gameMode.destroyBlock(pos));
            // A ripe crop drops two seeds. x then moves on so the second crop uses fresh ground.
            assertEquals(List.of(item(pair[1]), item(pair[1])), dropsAt(pos).stream().map(e -> e.getItem().getItem()).toList());
            x++;
        }
    }

    @Test
    void tooltipsCarryUsageLoreAndGrayDrinkLinesOnlyForTheModsDrinks() {
        for (String supply : List.of("coffee_beans", "roasted_coffee", "coffee_mix", "tea_mix", "hop_cones", "yeast_starter", "fermented_grain_wash"))
            assertTrue(tooltip(item(supply)).contains("item.b7_gear." + supply + ".usage[][]"), supply);
        List<String> coffee = tooltip(item("coffee"));
        assertEquals(List.of("drink_effect", "drink_detail", "drink_method", "drink_ingredients").stream().map(s -> "item.b7_gear.coffee." + s + "[][GRAY]").toList(),
                coffee.subList(coffee.size() - 4, coffee.size()));
        Identifier other = Identifier.fromNamespaceAndPath("b7_other", "coffee");
        Item foreign = Registry.register(BuiltInRegistries.ITEM, other, new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, other))));
        // An item with the same path but another namespace gets only its name line, with no drink
        // lines.
        assertEquals(List.of("item.b7_other.coffee[][]"), tooltip(foreign));
    }

    /** Short grass in front of the player at x; the break as the given setup leaves it, and its drops. */
    static List<ItemEntity> breakGrass(ServerPlayer player, int x, Consumer<ServerPlayer> setup) {
        BlockPos grass = new BlockPos(x, 64, 1);
        level.setBlock(grass, Blocks.SHORT_GRASS.defaultBlockState(), 3);
        setup.accept(join(player, x));
        player.gameMode.destroyBlock(grass);
        return dropsAt(grass);
    }

    @Test
    void survivalPlayerBreakingGrassBareHandedGetsOneFiberDrop() {
        List<ItemEntity> drops = breakGrass(new ServerPlayer(server, level), 200, p -> {});
        assertEquals(1, drops.size());
        ItemEntity fibers = drops.get(0);
        assertSame(item("plant_fibers"), fibers.getItem().getItem());
        // The single fibre drop sits at 200.5, 64.25, 1.5 with a pickup delay of 10.
        assertEquals(List.of(200.5, 64.25, 1.5, 10), List.of(fibers.getX(), fibers.getY(), fibers.getZ(), fibers.getPickupDelay()));
    }

    @Test
    void noFibersWithoutAnEligibleSameTickBreak() {
        // The four cases are creative mode, holding coffee beans instead of an empty hand, a
        // cancelled break, and block drops turned off. Each yields no fibres.
        List<Consumer<ServerPlayer>> setups = List.of(
                p -> p.gameMode.changeGameModeForPlayer(GameType.CREATIVE),
                p -> p.getInventory().setItem(0, new ItemStack(item("coffee_beans"))),
                p -> cancelBreaks = true,
                p -> level.getGameRules().set(GameRules.BLOCK_DROPS, false, server));
        for (int i = 0; i < setups.size(); i++) {
            assertEquals(List.of(), breakGrass(new ServerPlayer(server, level), 300 + i, setups.get(i)), "case " + i);
            cancelBreaks = false;
        }
        // Block drops are turned back on so the FakePlayer case fails only because of the player
        // type.
        level.getGameRules().set(GameRules.BLOCK_DROPS, true, server);
        assertEquals(List.of(), breakGrass(new FakePlayer(level), 310, p -> {}));
        ServerPlayer player = join(new ServerPlayer(server, level), 320);
        BlockPos grass = new BlockPos(320, 64, 1);
        BlockState state = Blocks.SHORT_GRASS.defaultBlockState();
        // Posting the break and the drops events on one tick yields one drop. With a server tick
        // between them (later = 1), there are none.
        for (int later = 0; later < 2; later++) {
            level.setBlock(grass, state, 3);
            NeoForge.EVENT_BUS.post(new BreakBlockEvent(level, grass, state, player));
            if (later == 1) server.tickServer();
            List<ItemEntity> drops = new ArrayList<>();
            NeoForge.EVENT_BUS.post(new BlockDropsEvent(level, grass, state, drops, player, ItemStack.EMPTY));
            assertEquals(1 - later, drops.size());
        }
    }
}
