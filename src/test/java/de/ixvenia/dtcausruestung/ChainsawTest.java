/*
 * These tests exercise the server side of the chainsaw. Payloads are sent through
 * ClientPacketDistributor as if from the player's own client, and the server is ticked directly.
 * Outcomes are read from several places: the saw's fuel and damage, inventory counts, overlay
 * messages, State packets each player received, the level's destroyingBlocks map, and a log of
 * every damage event. Boot seeds MotorTools.KINDS, registers the damage listener, and adds a
 * stackable b7_vehicles:gasoline item. Each test places its player at its own x so blocks, mobs
 * and trackers from other tests stay apart.
 */
package de.ixvenia.dtcausruestung;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dtc.survival.combat.HeavyAttackService;
import com.dtc.survival.motor.MotorTools;
import de.ixvenia.dtccore.blockhp.BlockHpProfile;
import de.ixvenia.dtccore.blockhp.BlockHpProfiles;
import de.ixvenia.dtccore.blockhp.BlockMaterial;
import de.ixvenia.dtcausruestung.motor.ChainsawItem;
import de.ixvenia.dtcausruestung.motor.MotorContact;
import de.ixvenia.dtcausruestung.motor.MotorNetwork;
import de.ixvenia.dtcausruestung.motor.MotorNetwork.State;
import de.ixvenia.dtcausruestung.motor.MotorService;
import de.ixvenia.dtcausruestung.registry.ModItems;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.loading.StandInLoader;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Chainsaw refuel, throttle and cut, network; without b7_core and b7_survival listed. */
class ChainsawTest {
    static MinecraftServer server;
    static ServerLevel level;
    static Item gasoline;
    record Hit(Entity entity, int tick, float amount) {}
    /**
     * Shared by all tests and never cleared, so lookups always filter by entity identity through
     * hits().
     */
    static final List<Hit> HITS = new ArrayList<>();

    @BeforeAll
    static void boot() throws Exception {
        // Held state that b7_survival would answer from; it is not in the mod list, so the mod runs the saw itself.
        MotorTools.KINDS.put("b7_gear:chainsaw", "chainsaw");
        server = StandInLoader.boot();
        level = server.overworld();
        Identifier id = Identifier.fromNamespaceAndPath("b7_vehicles", "gasoline");
        // The listener records the server tick and amount of every incoming damage, so tests can
        // check both cut timing and damage.
        NeoForge.EVENT_BUS.addListener((LivingIncomingDamageEvent e) -> HITS.add(new Hit(e.getEntity(), server.getTickCount(), e.getAmount())));
        // An ordinary item stacking to 64 under the b7_vehicles namespace. The gasoline test shows
        // the refuel drawing it into the tank.
        gasoline = Registry.register(BuiltInRegistries.ITEM, id, new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id)).stacksTo(64)));
    }

    /** A player at x looking along +z, the chainsaw with the given fuel in slot 0. */
    static ServerPlayer join(double x, int fuel) {
        ServerPlayer player = new ServerPlayer(server, level);
        player.setPos(x + 0.5, 64, 0.5);
        server.getPlayerList().placeNewPlayer(player);
        player.getInventory().setItem(0, new ItemStack(BuiltInRegistries.ITEM.getValue(DtcAusruestung.id("chainsaw"))));
        ChainsawItem.setFuel(saw(player), fuel);
        return player;
    }

    static ItemStack saw(ServerPlayer player) { return player.getInventory().getItem(0); }

    /** Sent as the player's client sends it. */
    static void send(ServerPlayer player, CustomPacketPayload payload) {
        // A new LocalPlayer is built on every call, with a packet listener over this player's
        // connection. The payload sent next is therefore handled as coming from this player.
        Minecraft.getInstance().player = new LocalPlayer(new ClientLevel(), new ClientPacketListener(player.connection));
        ClientPacketDistributor.sendToServer(payload);
    }

    static void tick(int ticks) { for (int i = 0; i < ticks; i++) server.tickServer(); }

    static void assertOverlay(String key, ServerPlayer player) {
        assertEquals(Component.translatable(key).toString(), player.overlayMessages.get(player.overlayMessages.size() - 1).toString());
    }

    static List<Hit> hits(Entity entity) { return HITS.stream().filter(hit -> hit.entity() == entity).toList(); }

    /**
     * Returns the entry of position and crack progress that the level holds for this player, or
     * null when no crack is shown.
     */
    static Object crack(ServerPlayer player) { return level.destroyingBlocks.get(player.getId()); }

    @Test
    void refuelFromGasCanFillsTankAfterItsTimeThenTankIsFull() {
        ServerPlayer player = join(0, 0);
        player.getInventory().setItem(5, new ItemStack(ModItems.GAS_CAN.get()));
        send(player, new MotorNetwork.Refuel());
        // The tank stays at 0 through 81 ticks and becomes 300 on tick 82, which uses up the gas
        // can.
        tick(81);
        assertEquals(0, ChainsawItem.fuel(saw(player)));
        tick(1);
        assertEquals(300, ChainsawItem.fuel(saw(player)));
        assertTrue(player.getInventory().getItem(5).isEmpty());
        // Exactly two States were sent: refuelling (2) with 82 ticks remaining, then idle (0) when
        // it finished.
        assertEquals(List.of(new State(player.getId(), 2, 82, 0), new State(player.getId(), 0, 0, 0)), player.connection.received);
        send(player, new MotorNetwork.Refuel());
        assertOverlay("motor.b7_gear.tank_full", player);
    }

    @Test
    void refuelWithoutFuelOrSwitchingSlotGetsNoFuel() {
        ServerPlayer player = join(1000, 0);
        send(player, new MotorNetwork.Refuel());
        // With no fuel source in the inventory, the request is refused at once.
        assertOverlay("motor.b7_gear.no_fuel", player);
        player.getInventory().setItem(5, new ItemStack(ModItems.GAS_CAN.get()));
        send(player, new MotorNetwork.Refuel());
        tick(10);
        player.getInventory().setSelectedSlot(1);
        tick(1);
        // Switching slots ten ticks into the refuel cancels it.
        assertOverlay("motor.b7_gear.refuel_cancelled", player);
        player.getInventory().setSelectedSlot(0);
        tick(80);
        // Returning to the saw does not resume the refuel. After 80 more ticks the tank is still
        // empty and the can still has its one item.
        assertEquals(0, ChainsawItem.fuel(saw(player)));
        assertEquals(1, player.getInventory().getItem(5).getCount());
    }

    @Test
    void gasolineStacksLoseOnlyWhatTheTankTakes() {
        ServerPlayer player = join(2000, 250);
        player.getInventory().setItem(3, new ItemStack(gasoline, 30));
        player.getInventory().setItem(4, new ItemStack(gasoline, 40));
        send(player, new MotorNetwork.Refuel());
        tick(82);
        assertEquals(300, ChainsawItem.fuel(saw(player)));
        // The tank needs 50 to get from 250 to 300. The first stack gives all 30 and the second
        // gives 20, leaving 0 and 20.
        assertEquals(List.of(0, 20), List.of(player.getInventory().getItem(3).getCount(), player.getInventory().getItem(4).getCount()));
    }

    @Test
    void throttleAtZombieCutsEveryFourTicksWithoutKnockback() {
        ServerPlayer player = join(3000, 300);
        Zombie zombie = new Zombie(EntityType.ZOMBIE, level);
        // The zombie stands two blocks along +z from the player, in the saw's reach.
        zombie.setPos(3000.5, 64, 2);
        level.addFreshEntity(zombie);
        send(player, new MotorNetwork.Throttle(true));
        int start = server.getTickCount();
        tick(9);
        // The first cut lands one tick after the throttle. Later cuts come every four ticks, at 1,
        // 5 and 9, each dealing 1.2.
        assertEquals(Stream.of(1, 5, 9).map(t -> new Hit(zombie, start + t, 1.2F)).toList(), hits(zombie));
        // After nine ticks and three cuts, fuel is 297 and item damage is 3.
        assertEquals(List.of(297, 3), List.of(ChainsawItem.fuel(saw(player)), saw(player).getDamageValue()));
        // The horizontal squared speed is exactly zero, so the cuts gave no knockback.
        assertEquals(0.0, zombie.getDeltaMovement().x * zombie.getDeltaMovement().x + zombie.getDeltaMovement().z * zombie.getDeltaMovement().z);
        // The State carries FLESH as its contact ordinal while the zombie is being cut.
        assertTrue(player.connection.received.contains(new State(player.getId(), 1, 0, MotorContact.FLESH.ordinal())));
    }

    @Test
    void blockBeforeZombieIsCutWoodBreaksOnTheThirdCutStoneAtFifteenPercent() {
        ServerPlayer player = join(4000, 300);
        BlockPos pos = new BlockPos(4000, 65, 2);
        level.setBlock(pos, Blocks.OAK_LOG.defaultBlockState(), 3);
        Zombie behind = new Zombie(EntityType.ZOMBIE, level);
        // The zombie stands just behind the log at z 2.5, so the block is cut instead and the
        // zombie takes no hits.
        behind.setPos(4000.5, 64, 2.5);
        level.addFreshEntity(behind);
        send(player, new MotorNetwork.Throttle(true));
        tick(1);
        assertEquals(List.of(), hits(behind));
        // Crack progress is 4 after the first cut and 8 after the second, four ticks later. The
        // third cut breaks the log and removes the crack entry.
        assertEquals(Map.entry(pos, 4), crack(player));
        tick(4);
        assertEquals(Map.entry(pos, 8), crack(player));
        tick(4);
        assertTrue(level.getBlockState(pos).isAir());
        assertNull(crack(player));
        level.setBlock(pos, Blocks.COBBLESTONE.defaultBlockState(), 3);
        tick(60);
        // Cobblestone reaches progress 9 after 60 ticks and breaks four ticks after that.
        assertEquals(Map.entry(pos, 9), crack(player));
        tick(4);
        assertTrue(level.getBlockState(pos).isAir());
    }

    @Test
    void emptyTankStopsWithStateThreeAndReleaseOrLogoutClearsTheCrack() {
        ServerPlayer player = join(5000, 1);
        level.setBlock(new BlockPos(5000, 65, 2), Blocks.OAK_LOG.defaultBlockState(), 3);
        send(player, new MotorNetwork.Throttle(true));
        tick(2);
        // With one unit of fuel, the last State after two ticks is 3, still reporting WOOD
        // contact, and the crack is cleared.
        assertEquals(new State(player.getId(), 3, 0, MotorContact.WOOD.ordinal()), player.connection.received.get(player.connection.received.size() - 1));
        assertNull(crack(player));
        ChainsawItem.setFuel(saw(player), 300);
        send(player, new MotorNetwork.Throttle(true));
        tick(1);
        assertEquals(4, ((Map.Entry<?, ?>) crack(player)).getValue());
        send(player, new MotorNetwork.Throttle(false));
        // Releasing the throttle clears the crack during packet handling, before any tick.
        assertNull(crack(player));
        send(player, new MotorNetwork.Throttle(true));
        tick(1);
        assertTrue(crack(player) != null);
        server.getPlayerList().remove(player);
        // Removing the player from the player list clears the crack too.
        assertNull(crack(player));
    }

    @Test
    void meleeAndLeftClickWithTheChainsawAreCancelled() {
        ServerPlayer player = join(6000, 300);
        Zombie zombie = new Zombie(EntityType.ZOMBIE, level);
        zombie.setPos(6000.5, 64, 1.5);
        level.addFreshEntity(zombie);
        BlockPos grass = new BlockPos(6000, 64, 1);
        level.setBlock(grass, Blocks.SHORT_GRASS.defaultBlockState(), 3);
        player.attack(zombie);
        // With the saw selected, both the melee attack and the block-break action are refused, so
        // the zombie takes no damage and the grass stays.
        assertFalse(player.gameMode.handleBlockBreakAction(grass));
        assertEquals(List.of(), hits(zombie));
        assertTrue(level.getBlockState(grass).is(Blocks.SHORT_GRASS));
        player.getInventory().setSelectedSlot(1);
        player.attack(zombie);
        assertTrue(player.gameMode.handleBlockBreakAction(grass));
        // With empty slot 1 selected, vanilla handling resumes: a 1.0 hit lands on this tick and
        // the grass breaks.
        assertEquals(List.of(new Hit(zombie, server.getTickCount(), 1.0F)), hits(zombie));
        assertTrue(level.getBlockState(grass).isAir());
    }

    @Test
    void withB7SurvivalAndB7CoreUnlistedTheirHeldStateIsNotAskedAndTheModsFallbacksRun() {
        ServerPlayer player = join(8000, 300);
        BlockPos dirt = new BlockPos(8000, 64, 1);
        level.setBlock(dirt, Blocks.DIRT.defaultBlockState(), 3);
        // Entries are put into the other mods' held state: explicit mining for this player, and an
        // earth profile for dirt. Even so, survivalOwnsChainsaw stays false and both break paths
        // refuse the dirt.
        HeavyAttackService.EXPLICIT_MINING.add(player.getUUID());
        BlockHpProfiles.PROFILES.put(Blocks.DIRT, new BlockHpProfile(BlockMaterial.EARTH, 100));
        assertFalse(MotorService.survivalOwnsChainsaw());
        assertFalse(player.gameMode.handleBlockBreakAction(dirt));
        assertFalse(player.gameMode.destroyBlock(dirt));
        assertTrue(level.getBlockState(dirt).is(Blocks.DIRT));
    }

    @Test
    void contactFollowsSoundThenToolTags() {
        Stream<Block> blocks = Stream.of(Blocks.IRON_BLOCK, Blocks.OAK_LOG, Blocks.OAK_LEAVES, Blocks.WHITE_WOOL, Blocks.HAY_BLOCK, Blocks.DIRT, Blocks.COBBLESTONE);
        // Metal and stone come out as expected, while leaves, wool and hay all count as WOOD
        // alongside the log.
        assertEquals(List.of(MotorContact.METAL, MotorContact.WOOD, MotorContact.WOOD, MotorContact.WOOD, MotorContact.WOOD, MotorContact.SOIL, MotorContact.STONE),
                blocks.map(block -> MotorContact.of(block.defaultBlockState())).toList());
    }

    @Test
    void payloadsComeBackEqualThroughTheirCodecs() {
        roundTrip(MotorNetwork.Throttle.STREAM_CODEC, new MotorNetwork.Throttle(true));
        roundTrip(MotorNetwork.Refuel.STREAM_CODEC, new MotorNetwork.Refuel());
        roundTrip(State.STREAM_CODEC, new State(300, 2, 82, 5));
    }

    /**
     * Encodes and decodes through one buffer. Equality checks every field, and an empty buffer
     * afterwards shows the decoder reads exactly the bytes the encoder wrote.
     */
    static <T> void roundTrip(StreamCodec<ByteBuf, T> codec, T payload) {
        ByteBuf buffer = Unpooled.buffer();
        codec.encode(buffer, payload);
        assertEquals(payload, codec.decode(buffer));
        assertFalse(buffer.isReadable());
    }

    @Test
    void newTrackersGetTheSawingStateAndTheRemainingRefuel() {
        ServerPlayer sawing = join(7000, 300);
        sawing.getInventory().setItem(5, new ItemStack(ModItems.GAS_CAN.get()));
        send(sawing, new MotorNetwork.Throttle(true));
        tick(1);
        ServerPlayer viewer = join(7010, 0);
        tick(1);
        // A viewer joining ten blocks away is sent the saw's throttle state on the next tick.
        assertTrue(viewer.connection.received.contains(new State(sawing.getId(), 1, 0, 0)));
        send(sawing, new MotorNetwork.Refuel());
        // The refuel's State with 82 ticks remaining goes out to the viewer as well, at once.
        assertTrue(viewer.connection.received.contains(new State(sawing.getId(), 2, 82, 0)));
        tick(30);
        ServerPlayer late = join(6990, 0);
        tick(1);
        // The late player joins after 30 more ticks and is ticked once, so it receives only the
        // refuel State with 82 - 31 = 51 ticks remaining.
        assertEquals(List.of(new State(sawing.getId(), 2, 51, 0)), late.connection.received);
    }
}
