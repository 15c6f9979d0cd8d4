/*
 * Tests the mod's paths through b7_core. boot turns b7_core on through the standin.mods property,
 * then writes test entries into b7_core's public tables: held-tool factors, block HP profiles and
 * the ores tag. player, chainsaw and zombie also write per-UUID entries into b7_core maps, and cut
 * drives the saw by sending the client throttle packet around one server tick. The class runs the
 * last test after all unannotated ones.
 */
package de.ixvenia.dtcausruestung.motor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.ixvenia.dtcausruestung.DtcAusruestung;
import de.ixvenia.dtcausruestung.registry.ModSounds;
import de.ixvenia.dtccore.api.BlockDamageBookApi;
import de.ixvenia.dtccore.api.BlockHpApi;
import de.ixvenia.dtccore.api.CharacterProgressionApi;
import de.ixvenia.dtccore.api.HeldToolBlockDamageApi;
import de.ixvenia.dtccore.api.HygieneApi;
import de.ixvenia.dtccore.api.ZombieHeadLossApi;
import de.ixvenia.dtccore.api.skill.CharacterSkillRanks.Role;
import de.ixvenia.dtccore.api.skill.CharacterSkillRanks.Snapshot;
import de.ixvenia.dtccore.archery.DrawControlTiming;
import de.ixvenia.dtccore.blockhp.BlockHpProfile;
import de.ixvenia.dtccore.blockhp.BlockHpProfiles;
import de.ixvenia.dtccore.blockhp.BlockMaterial;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.loading.StandInLoader;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.Tags;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The paths through b7_core, started with -Dstandin.mods=b7_core. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CoreIntegrationTest {
    /**
     * Compared by identity with the ore's drop; TIN_ORE returns it from getCloneItemStack.
     */
    static final Item RAW_TIN = new Item(new Item.Properties());
    /** An ore whose loot is its raw metal. */
    static final Block TIN_ORE = new Block(BlockBehaviour.Properties.of()) {
        @Override
        protected ItemStack getCloneItemStack(Level level, BlockPos pos, BlockState state, boolean data) { return new ItemStack(RAW_TIN); }
    };
    static MinecraftServer server;
    static ServerLevel level;

    @BeforeAll
    static void boot() throws Exception {
        // Set before boot so that b7_core loads together with the mod.
        System.setProperty("standin.mods", "b7_core");
        server = StandInLoader.boot();
        level = server.overworld();
        // b7_core's held-tool table: the chainsaw does half its damage to stone.
        HeldToolBlockDamageApi.FACTORS.put(item("chainsaw"), Map.of(BlockMaterial.STONE, 0.5));
        // The test ore is registered under b7_test and added to the ores tag through the
        // registry's tag map directly.
        Registry.register(BuiltInRegistries.BLOCK, Identifier.fromNamespaceAndPath("b7_test", "tin_ore"), TIN_ORE);
        BuiltInRegistries.BLOCK.tags.computeIfAbsent(Tags.Blocks.ORES, t -> new ArrayList<>()).add(TIN_ORE.builtInRegistryHolder());
        // HP profiles: cobblestone and oak log get 100, the tin ore 2 so that one cut breaks it,
        // and tall grass 1.
        BlockHpProfiles.PROFILES.putAll(Map.of(Blocks.COBBLESTONE, new BlockHpProfile(BlockMaterial.STONE, 100), Blocks.OAK_LOG, new BlockHpProfile(BlockMaterial.WOOD, 100),
                TIN_ORE, new BlockHpProfile(BlockMaterial.STONE, 2), Blocks.TALL_GRASS, new BlockHpProfile(BlockMaterial.ORGANIC, 1)));
    }

    static Item item(String id) { return BuiltInRegistries.ITEM.getValue(DtcAusruestung.id(id)); }

    /** A player at x looking along +z with the stack in hand and the skill ranks; the block at (x, 65, 2). */
    static ServerPlayer player(int x, ItemStack stack, Block block, Map<Role, Integer> ranks) {
        // The block is placed first, two blocks ahead of the player and level with its eyes; the
        // player's damage book is set to 0.8 and its skill ranks go into a progression snapshot.
        level.setBlock(new BlockPos(x, 65, 2), block.defaultBlockState(), 3);
        ServerPlayer player = new ServerPlayer(server, level);
        player.setPos(x + 0.5, 64, 0.5);
        server.getPlayerList().placeNewPlayer(player);
        player.getInventory().setItem(0, stack);
        BlockDamageBookApi.BOOKS.put(player.getUUID(), 0.8);
        CharacterProgressionApi.SNAPSHOTS.put(player.getUUID(), new Snapshot(ranks));
        return player;
    }

    /**
     * Every saw gets 300 fuel; tier 0 leaves out b7_core's tool_tier component, and any other tier
     * sets it through a raw-typed lookup, hence the suppressed warnings.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static ItemStack chainsaw(int tier) {
        ItemStack saw = new ItemStack(item("chainsaw"));
        ChainsawItem.setFuel(saw, 300);
        if (tier > 0) saw.set((DataComponentType) BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.fromNamespaceAndPath("b7_core", "tool_tier")), tier);
        return saw;
    }

    /** Presses the throttle as the player's client does, ticks once (one cut) and releases it. */
    static void cut(ServerPlayer player) {
        // Each call installs a fresh client player on the server player's connection, so the
        // throttle packets act for that player.
        Minecraft.getInstance().player = new LocalPlayer(new ClientLevel(), new ClientPacketListener(player.connection));
        ClientPacketDistributor.sendToServer(new MotorNetwork.Throttle(true));
        // One tick with the throttle held is one cut; releasing afterwards keeps later ticks from
        // cutting again.
        server.tickServer();
        ClientPacketDistributor.sendToServer(new MotorNetwork.Throttle(false));
    }

    /**
     * b7_core's HP of the block that player(x, …) placed at (x, 65, 2).
     */
    static double hp(int x) { return BlockHpApi.HP.get(new BlockPos(x, 65, 2)); }

    static <T extends Entity> List<T> near(Class<T> type, BlockPos pos, double r) {
        // The box is the block at pos grown by r on every side; with r 0 it covers exactly that
        // block.
        return level.getEntitiesOfClass(type, new AABB(pos.getX() - r, pos.getY() - r, pos.getZ() - r, pos.getX() + 1 + r, pos.getY() + 1 + r, pos.getZ() + 1 + r), e -> true);
    }

    static Zombie zombie(double x) {
        Zombie zombie = new Zombie(EntityType.ZOMBIE, level);
        zombie.setPos(x, 64, 2);
        level.addFreshEntity(zombie);
        // Each zombie is put into b7_core's head-loss ticket map under its UUID.
        ZombieHeadLossApi.TICKETS.put(zombie.getUUID(), new ZombieHeadLossApi.Ticket(zombie.getUUID(), 20));
        return zombie;
    }

    @Test
    void sawCutsManagedBlocksByCoreRulesAndUnmanagedInstantOnes() {
        Map<Role, Integer> ranks = Map.of(Role.TOOL_DRIVE, 2, Role.RESOURCE_RECOVERY, 4);
        cut(player(0, chainsaw(0), Blocks.COBBLESTONE, ranks));
        cut(player(100, chainsaw(0), Blocks.OAK_LOG, ranks));
        cut(player(200, chainsaw(0), TIN_ORE, ranks));
        // Short grass has no HP profile, so the saw breaks it in one cut.
        cut(player(300, chainsaw(0), Blocks.SHORT_GRASS, Map.of()));
        // 25 block damage, times 0.15 for hard stone, the book's 0.8 and the held tool's 0.5 for stone, plus 0.3 of that per tool drive rank.
        assertEquals(100 - 25 * 0.15 * 0.8 * 0.5 * 1.6, hp(0), 1e-9);
        // Wood gets no stone factor, only the book and the drive bonus: 100 - 25 * 0.8 * 1.6 = 68;
        // the cobblestone above ends at 97.6.
        assertEquals(100 - 25 * 0.8 * 1.6, hp(100), 1e-9);
        // The ore breaks and resource recovery 4 raises its drop by 100 %.
        List<ItemEntity> drops = near(ItemEntity.class, new BlockPos(200, 65, 2), 0);
        // One RAW_TIN stack of 2, twice the ore's single clone stack.
        assertEquals(List.of(RAW_TIN, 2), List.of(drops.get(0).getItem().getItem(), drops.get(0).getItem().getCount()));
        assertTrue(level.getBlockState(new BlockPos(200, 65, 2)).isAir() && level.getBlockState(new BlockPos(300, 65, 2)).isAir());
    }

    /**
     * The first cut kills the unarmoured zombie. The armoured one then spawns at the same spot.
     */
    @Test
    void zombieWithTicketLosesItsHeadOnlyWhenTheHitKills() {
        ServerPlayer player = player(400, chainsaw(0), Blocks.AIR, Map.of());
        Zombie killed = zombie(400.5);
        cut(player);
        Zombie armoured = zombie(400.5);
        armoured.getAttribute(Attributes.ARMOR).setBaseValue(30);
        armoured.getAttribute(Attributes.ARMOR_TOUGHNESS).setBaseValue(20);
        cut(player);
        // Both rolls succeed; the armoured zombie takes 20 % of the lethal 3 * 20 + 4 and lives.
        assertEquals(0, killed.getHealth());
        // 64 * 0.2 = 12.8, so the armoured zombie is left at 7.2.
        assertEquals(20 - 64 * 0.2, armoured.getHealth(), 1e-4);
        assertEquals(List.of(true, false), List.of(ZombieHeadLossApi.HEADLESS.contains(killed.getUUID()), ZombieHeadLossApi.HEADLESS.contains(armoured.getUUID())));
    }

    @Test
    void headLossChanceForKillingNonKillingAndInvalidHits() {
        // Killing hits at 30 % and 10 % of max health, a non-killing one, then health above max, NaN damage, multiplier 0.
        assertEquals(List.of(0.5, 1.0, 0.25, 0.0, 0.0, 0.0), List.of(SawHeadLoss.chance(1, 6, 5, 20, 1), SawHeadLoss.chance(1, 2, 2, 20, 1), SawHeadLoss.chance(1, 5, 10, 20, 1),
                SawHeadLoss.chance(1, 5, 30, 20, 1), SawHeadLoss.chance(1, Double.NaN, 10, 20, 1), SawHeadLoss.chance(1, 5, 10, 20, 0)));
    }

    @Test
    void chainsawSoundsAreTheDtcVariants() {
        assertEquals(List.of("chainsaw.dtc.start", "chainsaw.dtc.contact.wood", "chainsaw.dtc.hit.flesh"), List.of(ModSounds.cue(ModSounds.Cue.START),
                ModSounds.contact(MotorContact.WOOD), ModSounds.hit(MotorContact.FLESH)).stream().map(s -> s.location().getPath()).toList());
    }

    /**
     * Antibiotics must clear the 600-tick food poisoning but keep the bloody mark, which only the
     * alcohol wipes remove.
     */
    @Test
    void antibioticsCureFoodPoisoningAlcoholWipesCleanHands() {
        Holder<MobEffect> poisoning = BuiltInRegistries.MOB_EFFECT.get(Identifier.fromNamespaceAndPath("b7_core", "food_poisoning")).orElseThrow();
        ServerPlayer player = player(500, new ItemStack(item("antibiotics")), Blocks.AIR, Map.of());
        player.addEffect(new MobEffectInstance(poisoning, 600, 0));
        HygieneApi.BLOODY.add(player.getUUID());
        use(player);
        assertEquals(List.of(false, true), List.of(player.hasEffect(poisoning), HygieneApi.BLOODY.contains(player.getUUID())));
        player.getInventory().setItem(0, new ItemStack(item("alcohol_wipes")));
        use(player);
        assertFalse(HygieneApi.BLOODY.contains(player.getUUID()));
    }

    /**
     * Starts using the main-hand item and runs 40 ticks, which the tests need to be enough for the
     * use to finish.
     */
    static void use(ServerPlayer player) {
        player.getMainHandItem().getItem().use(level, player, InteractionHand.MAIN_HAND);
        for (int i = 0; i < 40; i++) server.tickServer();
    }

    /**
     * A b7_core mining hit on the 1-HP tall grass destroys it but drops nothing. A normal player
     * break of short grass still drops one item.
     */
    @Test
    void protectionProbeBreakGivesNoPlantFibers() {
        ServerPlayer player = player(600, ItemStack.EMPTY, Blocks.AIR, Map.of());
        BlockPos tall = new BlockPos(600, 64, 1), small = new BlockPos(600, 64, 2);
        level.setBlock(tall, Blocks.TALL_GRASS.defaultBlockState(), 3);
        level.setBlock(small, Blocks.SHORT_GRASS.defaultBlockState(), 3);
        assertTrue(BlockHpApi.damage(level, tall, 1, 0, BlockHpApi.DamageKind.MINING, player).destroyed());
        assertEquals(List.of(), near(ItemEntity.class, tall, 0));
        player.gameMode.destroyBlock(small);
        assertEquals(1, near(ItemEntity.class, small, 0).size());
    }

    @Test
    void bowLooseGoesThroughDrawControl() {
        ItemStack bow = new ItemStack(item("compound_bow"));
        ServerPlayer player = player(700, bow, Blocks.AIR, Map.of());
        player.getInventory().setItem(1, new ItemStack(item("iron_arrow"), 5));
        // Puts a draw bonus of 20 for this player into b7_core's draw timing table.
        DrawControlTiming.DRAW_BONUS.put(player.getUUID(), 20);
        bow.getItem().use(level, player, InteractionHand.MAIN_HAND);
        server.tickServer();
        server.tickServer();
        player.releaseUsingItem();
        // Two ticks drawn would not shoot; b7_core's draw control adds 20: a full draw.
        assertTrue(near(AbstractArrow.class, new BlockPos(700, 64, 0), 8).get(0).isCritArrow());
    }

    /**
     * The second player still has its book entry, yet its expected HP is the same plain value. So
     * after the first failure the core rules stay unused, and the test is ordered after all
     * others. With 25 * 1.28 * 0.15 = 4.8 damage, both blocks end at 95.2.
     */
    @Test
    @Order(Integer.MAX_VALUE)
    void coreFailureFallsBackToPlainNumbersForGoodAndLogsOnceToolTier3CutsAt128() {
        ServerPlayer bookless = player(800, chainsaw(3), Blocks.COBBLESTONE, Map.of());
        // Removing this player's damage book entry is what makes the core rules fail on the first
        // cut.
        BlockDamageBookApi.BOOKS.remove(bookless.getUUID());
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard error is captured only around the two cuts and restored in the finally block.
        System.setErr(new PrintStream(log, true));
        try {
            cut(bookless);
            cut(player(900, chainsaw(3), Blocks.COBBLESTONE, Map.of()));
        } finally {
            System.setErr(err);
        }
        // 25 block damage times 1.28 for tier 3 and 0.15 for stone contact, for both players.
        assertEquals(List.of(100 - 25 * 1.28 * 0.15, 100 - 25 * 1.28 * 0.15), List.of(hp(800), hp(900)));
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of times the message appears: once for two failing cuts.
        assertEquals(1, log.toString().split("Block 7 Core rules not usable", -1).length - 1, log.toString());
    }
}
