/*
 * Tests the mod's bows, crossbows, ammo and throwables in a server booted once for the whole
 * class. Bows and crossbows are used and released by real ServerPlayer instances, and throwables
 * are thrown or spawned directly. The resulting arrows, projectiles and zombies are then read back
 * from the shared overworld. Nothing in this class clears the level between tests, so each test
 * works in its own x band (0, 20, 40 up to 160) to keep its entity searches away from other tests'
 * leftovers. ticks runs whole server ticks, so every entity in the level moves while any test
 * waits.
 */
package de.ixvenia.dtcausruestung;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.ixvenia.dtcausruestung.entity.ThrownExplosive;
import de.ixvenia.dtcausruestung.item.WastelandBowItem;
import de.ixvenia.dtcausruestung.registry.ModEffects;
import de.ixvenia.dtcausruestung.registry.ModEntities;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.loading.StandInLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ArrowLooseEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Arrows and bolts, bows, crossbows and throwables in the stand-in world. */
class RangedTest {
    /**
     * Set once in boot and shared by every test, together with level.
     */
    static MinecraftServer server;
    static ServerLevel level;

    @BeforeAll
    static void boot() throws Exception {
        server = StandInLoader.boot();
        level = server.overworld();
    }

    /**
     * Builds a stack of the mod item with the given path, such as iron_arrow or compound_bow, in
     * the mod's namespace.
     */
    static ItemStack stack(String id, int count) {
        return new ItemStack(BuiltInRegistries.ITEM.getValue(DtcAusruestung.id(id)), count);
    }

    /** A player at x, facing +z with the weapon in the main hand and the ammo in slot 1. */
    static ServerPlayer player(double x, ItemStack weapon, ItemStack ammo) {
        // The player stands in the middle of the block column at (x + 0.5, 64, 0.5) and joins the
        // player list before the inventory is filled; the weapon goes in slot 0 and the ammo in
        // slot 1.
        ServerPlayer player = new ServerPlayer(server, level);
        player.setPos(x + 0.5, 64, 0.5);
        server.getPlayerList().placeNewPlayer(player);
        player.getInventory().setItem(0, weapon);
        player.getInventory().setItem(1, ammo);
        return player;
    }

    static Zombie zombie(double x, double y, double z) {
        Zombie zombie = new Zombie(EntityType.ZOMBIE, level);
        zombie.setPos(x, y, z);
        level.addFreshEntity(zombie);
        return zombie;
    }

    /**
     * Finds live arrows up to 8 blocks to either side of x and from z -8 to 40, which covers the
     * lane in front of a player placed by player(x, …); discarded arrows drop out through isAlive.
     */
    static List<AbstractArrow> arrows(double x) {
        return level.getEntitiesOfClass(AbstractArrow.class, new AABB(x - 8, 0, -8, x + 8, 128, 40), AbstractArrow::isAlive);
    }

    /**
     * Each step is a full server tick, so leftovers from every test advance along with this test's
     * entities.
     */
    static void ticks(int n) {
        for (int i = 0; i < n; i++) server.tickServer();
    }

    /**
     * Collects the hover text as toString forms, which the assertions expect as a key followed by
     * bracketed arguments and a colour, such as tooltip.b7_gear.draw_time[0.9][GRAY].
     */
    static List<String> tooltip(ItemStack stack) {
        List<String> lines = new ArrayList<>();
        stack.getItem().appendHoverText(stack, new Item.TooltipContext() {}, new TooltipDisplay(), line -> lines.add(line.toString()), new TooltipFlag() {});
        return lines;
    }

    /**
     * use only starts the draw; the arrow is spawned on release. The test counts 17 ticks as a
     * full compound-bow draw, because the arrow must come out critical at speed 3.6. Its damage is
     * the iron arrow's 2.6, the same value the dispenser test sees unscaled, times the bow's 1.2,
     * which the tooltip shows as 120. The second draw of 2 ticks is too short: no new arrow
     * appears and the ammo stays at 4. The wooden bow's power after an 11-tick draw must be
     * 0.41667 to within 1e-4.
     */
    @Test
    void compoundBowDrawnFullyShootsCriticalArrowWithTierDamage() {
        ItemStack bow = stack("compound_bow", 1), ammo = stack("iron_arrow", 5);
        ServerPlayer player = player(0, bow, ammo);
        assertEquals(InteractionResult.CONSUME, bow.getItem().use(level, player, InteractionHand.MAIN_HAND));
        ticks(17);
        player.releaseUsingItem();
        AbstractArrow arrow = arrows(0).get(0);
        assertTrue(arrow.isCritArrow());
        assertEquals(2.6 * 1.2, arrow.getBaseDamage(), 1e-5);
        assertEquals(3.6, arrow.getDeltaMovement().length(), 1e-5);
        assertSame(player, arrow.getOwner());
        assertEquals(4, ammo.getCount());

        bow.getItem().use(level, player, InteractionHand.MAIN_HAND);
        ticks(2);
        player.releaseUsingItem();
        assertEquals(1, arrows(0).size());
        assertEquals(4, ammo.getCount());
        assertEquals(0.41667F, ((WastelandBowItem) stack("wooden_bow", 1).getItem()).power(11), 1e-4);
        assertEquals(List.of("tooltip.b7_gear.draw_time[0.9][GRAY]", "tooltip.b7_gear.projectile_damage[120][GRAY]"), tooltip(bow));
    }

    /**
     * With no ammo in the inventory, use fails at once. The listener cancels loose events only for
     * this test's player. It stays on the global bus for the rest of the run, so it must not match
     * any other player. Even after a 30-tick draw the cancelled loose spawns no arrow and takes
     * none of the three stone arrows.
     */
    @Test
    void bowWithoutAmmoOrWithCancelledLooseShootsNothing() {
        ItemStack bow = stack("wooden_bow", 1);
        ServerPlayer player = player(20, bow, ItemStack.EMPTY);
        assertEquals(InteractionResult.FAIL, bow.getItem().use(level, player, InteractionHand.MAIN_HAND));
        ItemStack ammo = stack("stone_arrow", 3);
        player.getInventory().setItem(1, ammo);
        NeoForge.EVENT_BUS.addListener(ArrowLooseEvent.class, e -> e.setCanceled(e.getEntity() == player));
        bow.getItem().use(level, player, InteractionHand.MAIN_HAND);
        ticks(30);
        player.releaseUsingItem();
        assertTrue(arrows(20).isEmpty());
        assertEquals(3, ammo.getCount());
    }

    @Test
    void ironCrossbowLoadsBoltsOnlyAndFiresAtTierOrFireworkVelocity() {
        ItemStack crossbow = stack("iron_crossbow", 1), arrowsOnly = stack("iron_arrow", 5);
        ServerPlayer player = player(40, crossbow, arrowsOnly);
        // Only arrows are in the inventory, so the crossbow refuses to start loading.
        assertEquals(InteractionResult.FAIL, crossbow.getItem().use(level, player, InteractionHand.MAIN_HAND));
        ItemStack bolts = stack("iron_bolt", 5);
        player.getInventory().setItem(2, bolts);
        // Loading takes a bolt from slot 2 and skips the arrows in slot 1; the test treats 26
        // ticks as a complete load.
        crossbow.getItem().use(level, player, InteractionHand.MAIN_HAND);
        ticks(26);
        player.releaseUsingItem();
        assertTrue(crossbow.get(DataComponents.CHARGED_PROJECTILES).contains(stack("iron_bolt", 1).getItem()));
        assertEquals(4, bolts.getCount());
        assertEquals(5, arrowsOnly.getCount());

        // A loaded crossbow fires on use with no tick in between, so the bolt is already in the
        // level. Its damage is 2.9 * 1.15 = 3.335, and the charge is emptied.
        crossbow.getItem().use(level, player, InteractionHand.MAIN_HAND);
        assertTrue(arrows(40).get(0).isCritArrow());
        assertEquals(3.4, arrows(40).get(0).getDeltaMovement().length(), 1e-5);
        assertEquals(2.9 * 1.15, arrows(40).get(0).getBaseDamage(), 1e-5);
        assertTrue(crossbow.get(DataComponents.CHARGED_PROJECTILES).isEmpty());
        // Clears the first shot so the next get(0) sees only the shot fired with the firework.
        arrows(40).forEach(AbstractArrow::discard);

        // With a firework rocket among the charged projectiles, the bolt leaves at 1.6 instead of
        // the tier's 3.4; the rocket is not an AbstractArrow, so get(0) is the bolt.
        crossbow.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(List.of(new ItemStack(Items.FIREWORK_ROCKET), stack("iron_bolt", 1))));
        crossbow.getItem().use(level, player, InteractionHand.MAIN_HAND);
        assertEquals(1.6, arrows(40).get(0).getDeltaMovement().length(), 1e-5);

        // Without bolts, a creative player still gets a projectile: the stone bolt is supplied.
        player.getInventory().setItem(2, ItemStack.EMPTY);
        player.gameMode.changeGameModeForPlayer(GameType.CREATIVE);
        assertSame(stack("stone_bolt", 1).getItem(), player.getProjectile(crossbow).getItem());
        assertEquals("tooltip.b7_gear.bolts_only[][GRAY]", tooltip(crossbow).get(0));
    }

    /**
     * The stone block stands in the lane at z 3. Both zombies are at the arrow's flight height,
     * 4.2 and 4.6 blocks along x from the lane, so the assertions put the edge of the blast
     * between them. The stone survives the blast. A plain stone arrow shot the same way sticks in
     * the block instead of vanishing. The exploding bolt's tooltip lists its damage, the explode
     * effect and that it is crossbow-only.
     */
    @Test
    void explodingArrowBlastsAtTheHitPointWhileAPlainArrowSticks() {
        ItemStack bow = stack("wooden_bow", 1), ammo = stack("exploding_arrow", 2);
        ServerPlayer player = player(60, bow, ammo);
        level.setBlock(new BlockPos(60, 65, 3), Blocks.STONE.defaultBlockState(), 3);
        Zombie near = zombie(64.7, 65.52, 3.03), far = zombie(65.1, 65.52, 3.03);
        bow.getItem().use(level, player, InteractionHand.MAIN_HAND);
        ticks(30);
        player.releaseUsingItem();
        ticks(1);
        assertTrue(arrows(60).isEmpty());
        assertFalse(level.getBlockState(new BlockPos(60, 65, 3)).isAir());
        assertTrue(near.getHealth() < 20.0F);
        assertEquals(20.0F, far.getHealth());

        player.getInventory().setItem(1, stack("stone_arrow", 1));
        bow.getItem().use(level, player, InteractionHand.MAIN_HAND);
        ticks(30);
        player.releaseUsingItem();
        ticks(3);
        assertTrue(arrows(60).get(0).isInGround());
        assertEquals(List.of("tooltip.b7_gear.arrow_damage[1.8][GRAY]", "tooltip.b7_gear.ammo.explode[][GOLD]",
                "tooltip.b7_gear.crossbow_only[][DARK_GRAY]"), tooltip(stack("exploding_bolt", 1)));
    }

    @Test
    void flamingArrowBurnsAndSteelArrowLetsArmourAbsorbFortyPercent() {
        // The empty-handed player only serves as owner of the arrows built straight from the
        // ArrowItem.
        ServerPlayer player = player(80, ItemStack.EMPTY, ItemStack.EMPTY);
        Zombie burning = zombie(80.5, 64, 2.0), plain = zombie(82.5, 64, 2.0), pierced = zombie(84.5, 64, 2.0);
        plain.getAttribute(Attributes.ARMOR).setBaseValue(10);
        pierced.getAttribute(Attributes.ARMOR).setBaseValue(10);
        List<AbstractArrow> shot = new ArrayList<>();
        // Each arrow is placed 2 blocks further along x than the last, in the lane of its own
        // zombie, and flies at speed 2 along +z.
        for (String id : new String[] {"flaming_arrow", "iron_arrow", "steel_arrow"}) {
            ItemStack ammo = stack(id, 1);
            AbstractArrow arrow = ((ArrowItem) ammo.getItem()).createArrow(level, ammo, player, null);
            arrow.setPos(80.5 + 2 * shot.size(), 64.5, 0.5);
            arrow.shoot(0, 0, 1, 2.0F, 0);
            level.addFreshEntity(arrow);
            shot.add(arrow);
        }
        // The flaming arrow burns before it hits anything.
        assertTrue(shot.get(0).getRemainingFireTicks() > 0);
        ticks(1);
        assertTrue(burning.getRemainingFireTicks() > 0);
        assertTrue(burning.getHealth() < 20.0F);
        // 6.0 is taken as the raw hit damage of both the iron and the steel arrow, and the
        // absorbed part is raw minus the health lost. With 10 armour the plain arrow's absorbed
        // part A must be positive, and the steel arrow must let armour absorb exactly 0.4 A.
        float raw = 6.0F, absorbedPlain = raw - (20.0F - plain.getHealth()), absorbedPierced = raw - (20.0F - pierced.getHealth());
        assertTrue(absorbedPlain > 0.0F);
        assertEquals(0.4F * absorbedPlain, absorbedPierced, 1e-4);
    }

    /**
     * The dispenser picks a filled slot for each shot, so two dispenses fire the arrow and the
     * bolt in some order. toMap throws on two arrows with the same pickup item, so it also checks
     * that exactly one of each came out. Without a shooter the iron arrow keeps its base 2.6, and
     * the flaming bolt has 2.0 and burns.
     */
    @Test
    void aFiredDispenserShootsTheModsArrowsAndBoltsWithoutOwnerButDropsAVanillaItem() {
        BlockPos pos = new BlockPos(100, 70, 0);
        level.setBlock(pos, Blocks.DISPENSER.defaultBlockState(), 3);
        DispenserBlockEntity dispenser = (DispenserBlockEntity) level.getBlockEntity(pos);
        ItemStack arrow = stack("iron_arrow", 1), bolt = stack("flaming_bolt", 1), ingot = new ItemStack(Items.IRON_INGOT);
        Item arrowItem = arrow.getItem(), boltItem = bolt.getItem();
        dispenser.setItem(0, arrow);
        dispenser.setItem(4, bolt);
        Blocks.DISPENSER.dispenseFrom(level, level.getBlockState(pos), pos);
        assertEquals(1, arrow.getCount() + bolt.getCount());
        Blocks.DISPENSER.dispenseFrom(level, level.getBlockState(pos), pos);
        Map<Item, AbstractArrow> shot = arrows(100).stream().collect(Collectors.toMap(a -> a.getPickupItemStackOrigin().getItem(), a -> a));
        assertEquals(Set.of(arrowItem, boltItem), shot.keySet());
        assertTrue(shot.values().stream().allMatch(a -> a.getOwner() == null && a.pickup == AbstractArrow.Pickup.ALLOWED));
        AbstractArrow plain = shot.get(arrowItem), burning = shot.get(boltItem);
        assertEquals(2.6, plain.getBaseDamage(), 1e-5);
        assertEquals(0, plain.getRemainingFireTicks());
        assertEquals(2.0, burning.getBaseDamage(), 1e-5);
        assertTrue(burning.getRemainingFireTicks() > 0);

        // By the third dispense only the ingot is left; it is dropped as an item entity rather
        // than shot, so the arrow count stays at 2.
        dispenser.setItem(8, ingot);
        Blocks.DISPENSER.dispenseFrom(level, level.getBlockState(pos), pos);
        assertTrue(ingot.isEmpty());
        assertEquals(2, arrows(100).size());
        assertSame(Items.IRON_INGOT, level.getEntitiesOfClass(ItemEntity.class, new AABB(99, 69, -2, 102, 72, 2), e -> true).get(0).getItem().getItem());
    }

    @Test
    void thrownMolotovLandingNextToAZombieSetsItOnFire() {
        ItemStack molotov = stack("molotov", 2);
        ServerPlayer player = player(120, molotov, ItemStack.EMPTY);
        // Pitch 45 aims downward, so the molotov lands on the row of stone at x 120, beside the
        // zombie at x 121.5.
        player.setXRot(45);
        for (int z = 0; z < 6; z++) level.setBlock(new BlockPos(120, 63, z), Blocks.STONE.defaultBlockState(), 3);
        Zombie zombie = zombie(121.5, 64, 2.5);
        molotov.getItem().use(level, player, InteractionHand.MAIN_HAND);
        assertEquals(1, molotov.getCount());
        ticks(4);
        // After 4 ticks no thrown molotov is left in the area, and the zombie beside the landing
        // spot burns and is hurt.
        assertTrue(level.getEntitiesOfClass(ThrownExplosive.class, new AABB(110, 0, -10, 130, 128, 20), e -> true).isEmpty());
        assertTrue(zombie.getRemainingFireTicks() > 0);
        assertTrue(zombie.getHealth() < 20.0F);
    }

    @Test
    void pipeBombBlastReachesTwiceItsRadiusAndLeavesSurvivorsBleeding() {
        ItemStack bombs = stack("pipe_bomb", 2);
        ServerPlayer player = player(140, bombs, ItemStack.EMPTY);
        // Clearing the recorded sounds makes the assertion see only this throw's sound.
        level.playedSounds.clear();
        bombs.getItem().use(level, player, InteractionHand.MAIN_HAND);
        assertEquals(List.of(SoundEvents.SPLASH_POTION_THROW), level.playedSounds);
        assertEquals(1, bombs.getCount());
        // In creative the second throw keeps the count at 1 but still spawns a bomb, giving two
        // pipe bomb entities.
        player.gameMode.changeGameModeForPlayer(GameType.CREATIVE);
        bombs.getItem().use(level, player, InteractionHand.MAIN_HAND);
        assertEquals(1, bombs.getCount());
        List<ThrownExplosive> thrown = level.getEntitiesOfClass(ThrownExplosive.class, new AABB(130, 0, -10, 150, 128, 20), e -> true);
        assertEquals(2, thrown.size());
        // Both thrown bombs are discarded so they cannot go off during the ring test.
        thrown.forEach(t -> { assertSame(ModEntities.PIPE_BOMB.get(), t.getType()); t.discard(); });
        level.setBlock(new BlockPos(160, 63, 0), Blocks.STONE.defaultBlockState(), 3);
        List<Zombie> ring = new ArrayList<>();
        // Twelve zombies in 30-degree steps on a circle of radius 3.6 around the bomb's column at
        // (160.5, 0.5).
        for (int i = 0; i < 12; i++) ring.add(zombie(160.5 + 3.6 * Math.cos(i * Math.PI / 6), 64, 0.5 + 3.6 * Math.sin(i * Math.PI / 6)));
        // edge stands 5.4 blocks from the centre along +z and outside stands 5.8 along -z, so the
        // test puts the end of the damage reach between those distances.
        Zombie edge = zombie(160.5, 64, 5.9), outside = zombie(160.5, 64, -5.3);
        ThrownExplosive bomb = new ThrownExplosive(ModEntities.PIPE_BOMB.get(), player, level, stack("pipe_bomb", 1));
        bomb.setPos(160.5, 65, 0.5);
        // The bomb is shot straight down from one block above the stone so it lands within the two
        // ticks.
        bomb.shoot(0, -1, 0, 0.5F, 0);
        level.addFreshEntity(bomb);
        ticks(2);
        assertTrue(bomb.isRemoved());
        // Every ring zombie must survive with some damage, and at least one must bleed.
        assertTrue(ring.stream().allMatch(z -> z.isAlive() && z.getHealth() < 20.0F));
        assertTrue(ring.stream().anyMatch(z -> z.hasEffect(ModEffects.BLEEDING)));
        assertTrue(edge.getHealth() < 20.0F);
        assertEquals(20.0F, outside.getHealth());
    }

    /**
     * Both throwable entity types must have a renderer provider that builds a ThrownItemRenderer
     * from a default context.
     */
    @Test
    void clientRegistersTheItemRendererForBothThrowables() {
        for (EntityType<?> type : List.of(ModEntities.MOLOTOV.get(), ModEntities.PIPE_BOMB.get())) {
            assertInstanceOf(ThrownItemRenderer.class, Minecraft.getInstance().entityRenderers.get(type).create(new EntityRendererProvider.Context()));
        }
    }
}
