/*
 * Exercises the mod's gear on one booted server shared by every test. Armour is put on by a fresh
 * joined player who right-clicks each piece. Consumables are held and used for their full duration
 * by ticking the server. Weapon, shield, spear and repair numbers are read straight from item
 * stack components. Because the server and overworld persist, players, dropped items and ticks
 * from earlier tests remain, which is why the mining checks use separate x positions.
 */
package de.ixvenia.dtcausruestung;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.ixvenia.dtcausruestung.content.WastelandCatalog;
import de.ixvenia.dtcausruestung.registry.ModEffects;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.BlocksAttacks;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.KineticWeapon;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.loading.StandInLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Consumables, armour specials and attributes, melee weapons, shields and spears, the stone axe. */
class GearTest {
    /**
     * Every helper ticks this one server, so players created by earlier tests stay joined and tick
     * along with later ones.
     */
    static MinecraftServer server;
    static ServerLevel level;

    @BeforeAll
    static void boot() throws Exception {
        server = StandInLoader.boot();
        level = server.overworld();
    }

    /**
     * Resolves a bare path in the mod's namespace through DtcAusruestung.id, so callers pass ids
     * such as "machete".
     */
    static Item item(String id) {
        return BuiltInRegistries.ITEM.getValue(DtcAusruestung.id(id));
    }

    static void ticks(int n) {
        for (int i = 0; i < n; i++) server.tickServer();
    }

    /** A joined player who puts each piece on with a right click. */
    static ServerPlayer player(String... worn) {
        ServerPlayer player = new ServerPlayer(server, level);
        server.getPlayerList().placeNewPlayer(player);
        for (String id : worn) {
            player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(item(id)));
            // Right-click use must report SUCCESS, which is what moves the piece from the hand
            // into its armour slot; the next piece then overwrites the main hand.
            assertEquals(InteractionResult.SUCCESS, item(id).use(level, player, InteractionHand.MAIN_HAND));
        }
        // One tick lets the equipment change take hold, for example set attribute modifiers and
        // tick-driven effects, before the caller measures anything.
        ticks(1);
        return player;
    }

    /**
     * set("miner") yields miner_helmet, miner_chestplate, miner_leggings and miner_boots, in
     * head-to-feet order.
     */
    static String[] set(String prefix) {
        return new String[] {prefix + "_helmet", prefix + "_chestplate", prefix + "_leggings", prefix + "_boots"};
    }

    static List<String> tooltip(Item item) {
        // The context and flag are empty anonymous implementations and the player is null. Each
        // line is turned into a string of the form the assertions compare: the key, the bracketed
        // arguments, then the colour, as in "item.b7_gear.machete[][]".
        return new ItemStack(item).getTooltipLines(new Item.TooltipContext() {}, null, new TooltipFlag() {}).stream().map(Object::toString).toList();
    }

    /** Eats or drinks one item from the main hand: the use runs for its consume seconds and then finishes. */
    static ItemStack consume(ServerPlayer player, String id) {
        ItemStack stack = new ItemStack(item(id));
        player.setItemSlot(EquipmentSlot.MAINHAND, stack);
        assertEquals(InteractionResult.CONSUME, stack.getItem().use(level, player, InteractionHand.MAIN_HAND));
        // Ticking one short of the use duration leaves the player still using the item, and the
        // last tick must end the use; a 32-tick item is checked at 31 and then at 32.
        ticks(stack.getItem().getUseDuration(stack, player) - 1);
        assertTrue(player.isUsingItem());
        ticks(1);
        assertFalse(player.isUsingItem());
        // The main hand is read after the use, so it shows any leftover container such as an empty
        // can or a bowl.
        return player.getMainHandItem();
    }

    // --- Armour specials --------------------------------------------------------------------

    @Test
    void assassinSetCutsVisibilityAndMoreWhileCrouching() {
        ServerPlayer assassin = player(set("assassin")), plain = player();
        // With no looker, only the set's standing factor applies: 0.6.
        assertEquals(0.6, assassin.getVisibilityPercent(null), 1e-9);
        assassin.setPose(Pose.CROUCHING);
        plain.setPose(Pose.CROUCHING);
        // Crouched, the vanilla crouch factor 0.8 applies and the set's factor becomes 0.45,
        // giving 0.36. The plain crouched player keeps just 0.8, so the set, not the looker, makes
        // the difference.
        assertEquals(0.8 * 0.45, assassin.getVisibilityPercent(plain), 1e-9);
        assertEquals(0.8, plain.getVisibilityPercent(assassin), 1e-9);
    }

    @Test
    void onlyAGasMaskOnTheHeadKeepsPoisonOff() {
        ServerPlayer masked = player("gas_mask"), booted = player("hazmat_boots");
        // A false result from addEffect means the poison is refused outright rather than cleared
        // later; the hazmat boots alone give no such protection.
        assertFalse(masked.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 0)));
        assertFalse(masked.hasEffect(MobEffects.POISON));
        assertTrue(booted.addEffect(new MobEffectInstance(MobEffects.POISON, 100, 0)));
    }

    @Test
    void firefighterSetCutsFireDamageBySixtyPercentAndTheWeldingMaskByTen() {
        ServerPlayer firefighter = player(set("firefighter")), welder = player("welding_mask");
        // Both start at 20 health: the set cuts 10 fire damage to 4, leaving 16, and the mask cuts
        // it to 9, leaving 11.
        firefighter.hurtServer(level, level.damageSources().onFire(), 10.0F);
        welder.hurtServer(level, level.damageSources().onFire(), 10.0F);
        assertEquals(16.0F, firefighter.getHealth(), 1e-4F);
        assertEquals(11.0F, welder.getHealth(), 1e-4F);
    }

    @Test
    void nightVisionGogglesRefreshEveryFortyTicksAndTakeOnlyTheirOwnEffectOff() {
        // Both players wear goggles; the second one also holds a longer potion effect, to show
        // that taking off the goggles removes only their own effect.
        ServerPlayer goggles = player("night_vision_goggles"), potion = player("night_vision_goggles");
        potion.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 3600, 0));
        // Advances to the next multiple of 40 of the first player's tickCount, where the refresh
        // runs; at tickCount 13 that is 27 ticks.
        ticks(40 - goggles.tickCount % 40);
        MobEffectInstance vision = goggles.getEffect(MobEffects.NIGHT_VISION);
        assertEquals(320, vision.getDuration());
        assertTrue(vision.isAmbient());
        ticks(39);
        // 39 ticks after the refresh, 320 - 39 = 281.
        assertEquals(281, vision.getDuration());
        ticks(1);
        // The same instance is read again, so the refresh updates it in place: the old reference
        // shows 320 once more instead of 280.
        assertEquals(320, vision.getDuration());

        goggles.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        potion.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        ticks(1);
        // Within one tick of removal the goggle-given effect is gone, while the second player's
        // 3600-tick potion effect stays.
        assertFalse(goggles.hasEffect(MobEffects.NIGHT_VISION));
        assertTrue(potion.hasEffect(MobEffects.NIGHT_VISION));
    }

    // --- Armour attributes and feature tooltip -----------------------------------------------

    @Test
    void miningSetSpeedsBreakingAndExoBootsSoftenFalls() {
        // These are totals over the defaults 1.0 and 3.0: the mining set adds 0.24 to break speed
        // and the exo boots add 1.5 to safe fall distance.
        assertEquals(1.24, player(set("miner")).getAttributeValue(Attributes.BLOCK_BREAK_SPEED), 1e-9);
        assertEquals(4.5, player("exo_boots").getAttributeValue(Attributes.SAFE_FALL_DISTANCE), 1e-9);
    }

    @Test
    void everyArmourTooltipCarriesItsFeatureLine() {
        for (WastelandCatalog.ArmorPiece piece : WastelandCatalog.ARMOR) {
            List<String> lines = tooltip(item(piece.id()));
            // Pieces with an empty special show only their name line. Every other piece puts its
            // feature line second, keyed by the special and coloured gold.
            if (piece.special().isEmpty()) assertEquals(1, lines.size(), piece.id());
            else assertEquals("tooltip.b7_gear.feature." + piece.special() + "[][GOLD]", lines.get(1), piece.id());
        }
    }

    // --- Consumables -------------------------------------------------------------------------

    @Test
    void firstAidKitCuresBleedingAndSprainAndHealsFourteenWhenItsUseEnds() {
        ServerPlayer player = player();
        // Two kits are used so the stack count afterwards shows that exactly one was consumed.
        ItemStack kit = new ItemStack(item("first_aid_kit"), 2);
        player.setItemSlot(EquipmentSlot.MAINHAND, kit);
        kit.getItem().use(level, player, InteractionHand.MAIN_HAND);
        ticks(79);
        // Health and injuries are set on the last tick before the 80-tick use ends, so the cure
        // and healing can only come from finishing it: 4 + 14 = 18.
        player.setHealth(4.0F);
        player.addEffect(new MobEffectInstance(ModEffects.BLEEDING, 1001, 0));
        player.addEffect(new MobEffectInstance(ModEffects.SPRAIN, 1000, 0));
        ticks(1);
        assertFalse(player.hasEffect(ModEffects.BLEEDING));
        assertFalse(player.hasEffect(ModEffects.SPRAIN));
        assertEquals(18.0F, player.getHealth(), 1e-4F);
        assertEquals(1, player.getMainHandItem().getCount());
    }

    @Test
    void splintTurnsOnlyAFractureIntoSplinted() {
        ServerPlayer fractured = player(), whole = player();
        fractured.addEffect(new MobEffectInstance(ModEffects.FRACTURE, 1000, 0));
        // Only the fractured player trades the fracture for a 2400-tick SPLINTED; the whole player
        // gains nothing from the same splint.
        consume(fractured, "splint");
        assertFalse(fractured.hasEffect(ModEffects.FRACTURE));
        assertEquals(2400, fractured.getEffect(ModEffects.SPLINTED).getDuration());
        consume(whole, "splint");
        assertFalse(whole.hasEffect(ModEffects.SPLINTED));
    }

    @Test
    void morphineMoonshineAndAntibioticsGiveAndTakeTheirEffects() {
        // All three items go to one player in turn, so effects pile up; the POISON added just
        // before the antibiotics shows that they remove it.
        ServerPlayer player = player();
        consume(player, "morphine");
        assertTrue(player.hasEffect(ModEffects.PAINKILLER));
        assertEquals(300, player.getEffect(MobEffects.SLOWNESS).getDuration());
        consume(player, "moonshine");
        assertEquals(240, player.getEffect(MobEffects.NAUSEA).getDuration());
        player.addEffect(new MobEffectInstance(MobEffects.POISON, 1000, 0));
        consume(player, "antibiotics");
        assertFalse(player.hasEffect(MobEffects.POISON));
    }

    @Test
    void cansAndStewsFeedAndLeaveTheirContainers() {
        ServerPlayer player = player();
        // Food starts at 10 so the beans' +5 shows without reaching the cap of 20; the saturation
        // is read after eating.
        player.getFoodData().setFoodLevel(10);
        assertSame(item("empty_can"), consume(player, "canned_beans").getItem());
        assertEquals(15, player.getFoodData().getFoodLevel());
        assertEquals(10.0F, player.getFoodData().getSaturationLevel(), 1e-4F);
        assertSame(Items.BOWL, consume(player, "meat_stew").getItem());
    }

    @Test
    void onlyMedicalTooltipsHaveTheirDescription() {
        // The medical kit carries a gray description line, while the beans show only their name.
        assertTrue(tooltip(item("first_aid_kit")).contains("item.b7_gear.first_aid_kit.desc[][GRAY]"));
        assertEquals(1, tooltip(item("canned_beans")).size());
    }

    // --- Melee weapons, shields and spears, the stone axe ------------------------------------

    static double modifier(ItemStack stack, Holder<?> attribute) {
        // Adds up every entry on the given attribute, so several entries yield their total and
        // none yields 0.
        return stack.get(DataComponents.ATTRIBUTE_MODIFIERS).modifiers().stream()
                .filter(e -> e.attribute().equals(attribute)).mapToDouble(e -> e.modifier().amount()).sum();
    }

    /** Whether the tool's repairable component lists the material, as the game checks a repair. */
    static boolean repairs(String tool, Item material) {
        return new ItemStack(item(tool)).get(DataComponents.REPAIRABLE).items().stream().anyMatch(holder -> holder.value() == material);
    }

    @Test
    void aWoodenWeaponAndAHardArmourPieceAcceptOnlyTheirRepairMaterial() {
        // Each pair is an accepted material followed by a refused one: planks but not iron for the
        // bat, iron but not leather for the helmet.
        assertEquals(List.of(true, false), List.of(repairs("baseball_bat", Items.OAK_PLANKS), repairs("baseball_bat", Items.IRON_INGOT)));
        assertEquals(List.of(true, false), List.of(repairs("police_helmet", Items.IRON_INGOT), repairs("police_helmet", Items.LEATHER)));
    }

    @Test
    void weaponsShowBleedChanceAndStunAndCarryTheirAttributes() {
        // The machete's tooltip passes 25 as the bleed-chance argument in dark red; the baton
        // shows a stun line in aqua. Neither shows anything else.
        assertEquals(List.of("item.b7_gear.machete[][]", "tooltip.b7_gear.bleed_chance[25][DARK_RED]"), tooltip(item("machete")));
        assertEquals(List.of("item.b7_gear.stun_baton[][]", "tooltip.b7_gear.stun[][AQUA]"), tooltip(item("stun_baton")));
        // The first entry is attack damage under the vanilla base-attack id, as vanilla weapons
        // use, with an amount of 4.
        ItemAttributeModifiers.Entry damage = new ItemStack(item("machete")).get(DataComponents.ATTRIBUTE_MODIFIERS).modifiers().get(0);
        assertEquals(Item.BASE_ATTACK_DAMAGE_ID, damage.modifier().id());
        assertEquals(4.0, damage.modifier().amount(), 1e-6);
        for (String id : List.of("machete", "stun_baton"))
            assertSame(EquipmentSlotGroup.MAINHAND, new ItemStack(item(id)).get(DataComponents.ATTRIBUTE_MODIFIERS).modifiers().get(0).slot());
        // A sledgehammer hit disables a blocking target's shield for 3 seconds.
        assertEquals(3.0F, new ItemStack(item("sledgehammer")).get(DataComponents.WEAPON).disableBlockingForSeconds());
    }

    @Test
    void shieldsBlockAndSpearsThrustWithTheNumbersOfModItems() {
        // The riot shield blocks after 0.3 seconds and its first reduction keeps a factor of 0.95.
        BlocksAttacks riot = new ItemStack(item("riot_shield")).get(DataComponents.BLOCKS_ATTACKS);
        assertEquals(0.3F, riot.blockDelaySeconds());
        assertEquals(0.95F, riot.damageReductions().get(0).factor());
        ItemStack spear = new ItemStack(item("steel_spear"));
        // The whole kinetic component is compared by equals, so changing any one of the spear's
        // numbers fails here.
        assertEquals(new KineticWeapon(13, Optional.of(new KineticWeapon.Condition(80, 12.0F)), Optional.of(new KineticWeapon.Condition(160, 5.1F)),
                Optional.of(new KineticWeapon.Condition(250, 4.6F)), 0.9F), spear.get(DataComponents.KINETIC_WEAPON));
        assertEquals(4.0, modifier(spear, Attributes.ATTACK_DAMAGE), 1e-6);
        // The attack-speed modifier is 0.92 - 4.0 = -3.08, so against the player's base of 4.0 the
        // spear swings 0.92 times per second.
        assertEquals(0.92 - 4.0, modifier(spear, Attributes.ATTACK_SPEED), 1e-5);
    }

    /** A player mines the block at x with the tool until it breaks: the server ticks that took, then the items it dropped. */
    static List<Object> mine(int x, String tool, Block block) {
        ServerPlayer player = player();
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(item(tool)));
        BlockPos pos = new BlockPos(x, 64, 0);
        // Flag 3 places the block with neighbour updates and a client sync, as a normal placement
        // does.
        level.setBlock(pos, block.defaultBlockState(), 3);
        // Breaking must start successfully. The loop then ticks until the block is air or 300
        // ticks pass, so a tool that never breaks the block reports 300.
        assertTrue(player.gameMode.handleBlockBreakAction(pos));
        int ticks = 0;
        for (; ticks < 300 && !level.getBlockState(pos).isAir(); ticks++) server.tickServer();
        // Drops are gathered only from the block's own one-block box, so each call uses its own x
        // to keep items from other runs out.
        return List.of(ticks, level.getEntitiesOfClass(ItemEntity.class, new AABB(x, 64, 0, x + 1, 65, 1), e -> true).stream().map(e -> e.getItem().getItem()).toList());
    }

    @Test
    void stoneAxeMinesStoneForItsDropWhereAHatchetGetsNoneAndStillFellsLogs() {
        // The stone axe breaks stone in 22 ticks and gets the stone. The hatchet needs over 140
        // ticks and gets no drop, as stone drops only for a correct tool. The stone axe still
        // fells an oak log in 11 ticks.
        assertEquals(List.of(22, List.of(Items.STONE)), mine(400, "stone_axe", Blocks.STONE));
        List<Object> hatchet = mine(402, "hatchet", Blocks.STONE);
        assertTrue((int) hatchet.get(0) > 140);
        assertEquals(List.of(), hatchet.get(1));
        assertEquals(List.of(11, List.of(Items.OAK_LOG)), mine(404, "stone_axe", Blocks.OAK_LOG));
    }
}
