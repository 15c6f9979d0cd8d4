package de.ixvenia.dtcausruestung.motor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dtc.survival.motor.MotorTools;
import com.dtc.survival.registry.DtcDataMaps;
import de.ixvenia.dtcausruestung.DtcAusruestung;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.loading.StandInLoader;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.registries.datamaps.DataMapType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The paths through b7_survival, started with -Dstandin.mods=b7_survival (and the QA probe on). */
class SurvivalIntegrationTest {
    /**
     * Built once in boot() and never reset between tests, so anything one test places in the level
     * is still there for the next.
     */
    static MinecraftServer server;
    static ServerLevel level;
    static String qa;

    @BeforeAll
    static void boot() throws Exception {
        // Set ahead of StandInLoader.boot() below, in place of the -D options named in the class
        // comment.
        System.setProperty("standin.mods", "b7_survival");
        System.setProperty("b7_gear.qa", "true");
        // b7_survival runs the chainsaw as one of its motor tools.
        MotorTools.KINDS.put("b7_gear:chainsaw", "chainsaw");
        // b7_survival's data maps, as its data pack fills them.
        profile(DtcDataMaps.ARMOR, "police_helmet", "police_boots");
        profile(DtcDataMaps.WEAPON, "machete", "katana", "steel_pipe");
        profile(DtcDataMaps.CONSUMABLE, "antibiotics", "splint", "morphine", "canned_meat");
        // stderr is swapped for an autoflushing buffer only around boot, and the finally restores
        // it even when boot throws, so the buffered output can be searched for the QA line
        // afterwards.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            server = StandInLoader.boot();
        } finally {
            System.setErr(err);
        }
        // Keeps only the first matching line; if boot printed none, orElseThrow fails with
        // NoSuchElementException and the class's tests do not run.
        qa = log.toString().lines().filter(line -> line.contains("QA: items=")).findFirst().orElseThrow();
        level = server.overworld();
    }

    /**
     * Maps each id, turned into an item key by DtcAusruestung.id, to the bare id string and stores
     * that map in the item registry's data maps under the given type. The values are only
     * placeholders, since the QA test checks nothing but the entry counts (2 armor, 3 weapon, 4
     * consumable).
     */
    static void profile(DataMapType<Item, Object> type, String... ids) {
        Map<ResourceKey<Item>, Object> values = new HashMap<>();
        for (String id : ids) values.put(ResourceKey.create(Registries.ITEM, DtcAusruestung.id(id)), id);
        BuiltInRegistries.ITEM.dataMaps.put(type, values);
    }

    /**
     * Stands the player in the middle of block column (x, 0) at y 64, adds it to the player list,
     * then puts one of the named item in slot 0, which the tests read back with getMainHandItem.
     */
    static ServerPlayer player(int x, String item) {
        ServerPlayer player = new ServerPlayer(server, level);
        player.setPos(x + 0.5, 64, 0.5);
        server.getPlayerList().placeNewPlayer(player);
        player.getInventory().setItem(0, new ItemStack(BuiltInRegistries.ITEM.getValue(DtcAusruestung.id(item))));
        return player;
    }

    @Test
    void chainsawServiceDoesNothingWhileSurvivalOwnsTheChainsaw() {
        ServerPlayer player = player(0, "chainsaw");
        // 300 is the fuel value the assertion below expects to find untouched.
        ChainsawItem.setFuel(player.getMainHandItem(), 300);
        // The zombie stands 1.5 blocks along z from the player (z 0.5 to z 2), with short grass in
        // the block between them.
        Zombie zombie = new Zombie(EntityType.ZOMBIE, level);
        zombie.setPos(0.5, 64, 2);
        level.addFreshEntity(zombie);
        BlockPos grass = new BlockPos(0, 64, 1);
        level.setBlock(grass, Blocks.SHORT_GRASS.defaultBlockState(), 3);
        // Gives the client a local player whose packet listener wraps the server player's
        // connection, before the throttle packet is sent.
        Minecraft.getInstance().player = new LocalPlayer(new ClientLevel(), new ClientPacketListener(player.connection));
        // Throttle(true) is sent once, and the ten ticks that follow give the chainsaw service
        // time to act on it.
        ClientPacketDistributor.sendToServer(new MotorNetwork.Throttle(true));
        for (int i = 0; i < 10; i++) server.tickServer();
        // After ten ticks all three values are unchanged: the zombie is at full health of 20, the
        // fuel is still 300, and the player's connection has received no packet.
        assertEquals(List.of(20.0F, 300, 0), List.of(zombie.getHealth(), ChainsawItem.fuel(player.getMainHandItem()), player.connection.received.size()));
        // Melee and the left click are left to b7_survival; without b7_core the saw breaks no block.
        player.attack(zombie);
        // Checks only that the hit did some damage, not how much.
        assertTrue(zombie.getHealth() < 20);
        // A true result from the break call is not taken as proof of breaking, so the block state
        // is checked next.
        assertTrue(player.gameMode.handleBlockBreakAction(grass));
        assertTrue(level.getBlockState(grass).is(Blocks.SHORT_GRASS));
    }

    @Test
    void firstAidKitHealsNothing() {
        // x 200 puts this player 200 blocks from the first test's zombie and grass in the shared
        // level.
        ServerPlayer player = player(200, "first_aid_kit");
        player.setHealth(6);
        player.getMainHandItem().getItem().use(level, player, InteractionHand.MAIN_HAND);
        // use is called directly on the item, then 81 ticks pass. The stack must then be empty
        // (count 0) while health is still 6, so the kit is used up without healing.
        for (int i = 0; i < 81; i++) server.tickServer();
        assertEquals(List.of(6.0F, 0), List.of(player.getHealth(), player.getMainHandItem().getCount()));
    }

    @Test
    void qaProbeCountsTheSurvivalDataMaps() {
        // Each count is padded with a leading space and a trailing " |", so " weaponProfiles=3 |"
        // does not match a line reading weaponProfiles=30. The whole qa line is passed as the
        // failure message.
        for (String count : List.of(" weaponProfiles=3 |", " armorProfiles=2 |", " consumableProfiles=4 |")) assertTrue(qa.contains(count), qa);
    }
}
