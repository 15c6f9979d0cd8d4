/*
 * Exercises the mod's injury rules on one booted server. A temporary run directory holds the
 * server config, which tests rewrite and reload mid-run. A damage listener records every incoming
 * hit with its server tick, and players and zombies are spawned into the overworld to take weapon
 * hits, arrows, falls and timed effects. The baseline config is written before each test, so
 * turning an option off does not leak into the next test; HITS instead accumulates across tests
 * and is filtered by entity identity.
 */
package de.ixvenia.dtcausruestung;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.ixvenia.dtcausruestung.effect.BleedingEffect;
import de.ixvenia.dtcausruestung.registry.ModEffects;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.neoforged.fml.loading.StandInLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Weapon effects, player bleeding, fall injuries, bleeding damage, injury speeds, painkiller relief. */
class InjuryTest {
    @TempDir
    static Path runDir;
    static MinecraftServer server;
    static ServerLevel level;
    record Hit(LivingEntity entity, int tick, DamageSource source, float amount) {}
    static final List<Hit> HITS = new ArrayList<>();

    @BeforeAll
    static void boot() throws Exception {
        // The config folder exists and the run directory is passed through the standin.runDir
        // property before boot.
        Files.createDirectories(runDir.resolve("config"));
        System.setProperty("standin.runDir", runDir.toString());
        server = StandInLoader.boot();
        level = server.overworld();
        // Registered once after boot; each hit keeps the server tick so that later code can
        // measure the gaps between bleeding hits.
        NeoForge.EVENT_BUS.addListener((LivingIncomingDamageEvent e) ->
                HITS.add(new Hit(e.getEntity(), server.getTickCount(), e.getSource(), e.getAmount())));
    }

    @BeforeEach
    void baseline() throws Exception {
        // Sets all three injury options before every test, undoing any option a test switched off.
        config("bleedChanceScale = 4.0\nplayerBleeding = true\nfallInjuries = true");
    }

    static void config(String lines) throws Exception {
        // Each call replaces the whole file, and the change applies only after loadConfigs.
        Files.writeString(runDir.resolve("config/b7_gear-server.toml"), "[injuries]\n" + lines + "\n");
        StandInLoader.loadConfigs();
    }

    static void ticks(int n) {
        for (int i = 0; i < n; i++) server.tickServer();
    }

    static ServerPlayer player(String held) {
        ServerPlayer player = new ServerPlayer(server, level);
        // The item is set before placeNewPlayer; null gives an empty-handed player.
        if (held != null) player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(BuiltInRegistries.ITEM.getValue(DtcAusruestung.id(held))));
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    static Zombie zombie() {
        // Every zombie is placed at x = 1 next to the players, so the entities share one spot.
        Zombie zombie = EntityType.ZOMBIE.create(level);
        zombie.setPos(1, 0, 0);
        level.addFreshEntity(zombie);
        return zombie;
    }

    /**
     * Returns the attack-damage attribute, which includes the held weapon's modifier, as the
     * strength of a full hit.
     */
    static float attack(LivingEntity attacker) {
        return (float) attacker.getAttributeValue(Attributes.ATTACK_DAMAGE);
    }

    @Test
    void sawGlaiveBleedsMobsUpToHigherLevelsAndPlayersAtAFixedOne() {
        ServerPlayer player = player("circular_saw_glaive");
        Zombie zombie = zombie();
        ticks(1);
        // The glaive gives the player 5 attack damage.
        assertEquals(5.0F, attack(player));
        zombie.hurtServer(level, level.damageSources().playerAttack(player), attack(player));
        assertEquals(900, zombie.getEffect(ModEffects.BLEEDING).getDuration());
        assertEquals(0, zombie.getEffect(ModEffects.BLEEDING).getAmplifier());
        // After 20 ticks the zombie's hurt cooldown is over, so the second hit lands and raises a
        // mob's bleeding to level 1.
        ticks(20);
        zombie.hurtServer(level, level.damageSources().playerAttack(player), attack(player));
        assertEquals(1, zombie.getEffect(ModEffects.BLEEDING).getAmplifier());

        ServerPlayer victim = player(null);
        // The zombie gets a copy of the glaive, and the tick after lets its attack damage include
        // the weapon.
        zombie.setItemSlot(EquipmentSlot.MAINHAND, player.getMainHandItem().copy());
        ticks(1);
        // Against a player, each hit leaves the level at 0 and sets the duration back to 400.
        for (int hit = 0; hit < 2; hit++) {
            assertTrue(victim.hurtServer(level, level.damageSources().mobAttack(zombie), attack(zombie)));
            assertEquals(0, victim.getEffect(ModEffects.BLEEDING).getAmplifier());
            assertEquals(400, victim.getEffect(ModEffects.BLEEDING).getDuration());
            ticks(20);
        }
    }

    @Test
    void stunBatonSlowsAndWeakens() {
        ServerPlayer player = player("stun_baton");
        Zombie zombie = zombie();
        ticks(1);
        zombie.hurtServer(level, level.damageSources().playerAttack(player), attack(player));
        // The baton gives amplifier 2 slowness and 40 ticks of weakness, pushing speed below the
        // zombie's base of 0.23, and no bleeding.
        assertEquals(2, zombie.getEffect(MobEffects.SLOWNESS).getAmplifier());
        assertEquals(40, zombie.getEffect(MobEffects.WEAKNESS).getDuration());
        assertTrue(zombie.getAttributeValue(Attributes.MOVEMENT_SPEED) < 0.23);
        assertFalse(zombie.hasEffect(ModEffects.BLEEDING));
    }

    @Test
    void weakHitsAndAZeroScaleCauseNoWeaponEffects() throws Exception {
        ServerPlayer player = player("circular_saw_glaive");
        Zombie weak = zombie(), unscaled = zombie();
        ticks(1);
        // A half-strength hit, 2.5 of the glaive's 5, gives no bleeding; the full hit that follows
        // also gives none once the scale is reloaded as 0.
        weak.hurtServer(level, level.damageSources().playerAttack(player), attack(player) * 0.5F);
        assertFalse(weak.hasEffect(ModEffects.BLEEDING));
        config("bleedChanceScale = 0.0");
        unscaled.hurtServer(level, level.damageSources().playerAttack(player), attack(player));
        assertFalse(unscaled.hasEffect(ModEffects.BLEEDING));
    }

    static DamageSource arrowFrom(Zombie shooter) {
        // The arrow's owner is the zombie, so the source is a projectile hit from a mob.
        return level.damageSources().arrow(new Arrow(level, shooter, new ItemStack(Items.ARROW), ItemStack.EMPTY), shooter);
    }

    @Test
    void projectileHitBleedsAPlayer() {
        ServerPlayer player = player(null);
        player.hurtServer(level, arrowFrom(zombie()), 2.0F);
        assertEquals(400, player.getEffect(ModEffects.BLEEDING).getDuration());
    }

    @Test
    void armourBypassingHitsDisabledBleedingAndCreativePlayersNeverBleed() throws Exception {
        Zombie zombie = zombie();
        ServerPlayer player = player(null);
        // GENERIC is armour-bypassing, here with the zombie as both direct and causing entity.
        // Twenty tries make a chance-based bleed likely to show; the invulnerability and health
        // resets let every hit land and keep the player alive.
        for (int hit = 0; hit < 20; hit++) {
            player.invulnerableTime = 0;
            player.setHealth(20.0F);
            assertTrue(player.hurtServer(level, level.damageSources().source(DamageTypes.GENERIC, zombie, zombie), 1.0F));
        }
        assertFalse(player.hasEffect(ModEffects.BLEEDING));
        ServerPlayer creative = player(null);
        creative.gameMode.changeGameModeForPlayer(GameType.CREATIVE);
        creative.hurtServer(level, arrowFrom(zombie), 2.0F);
        assertFalse(creative.hasEffect(ModEffects.BLEEDING));
        // With player bleeding turned off, even the arrow that bled a player in
        // projectileHitBleedsAPlayer leaves no effect.
        config("playerBleeding = false");
        player.invulnerableTime = 0;
        assertTrue(player.hurtServer(level, arrowFrom(zombie), 2.0F));
        assertFalse(player.hasEffect(ModEffects.BLEEDING));
    }

    /** Falls from the given height; counts the falls that left the effect. Sprain (100 ticks) and splinted are set before each. */
    static int falls(ServerPlayer player, double height, Holder<MobEffect> counted) {
        int count = 0;
        for (int fall = 0; fall < 40; fall++) {
            player.removeEffect(ModEffects.FRACTURE);
            player.addEffect(new MobEffectInstance(ModEffects.SPRAIN, 100, 0));
            player.addEffect(new MobEffectInstance(ModEffects.SPLINTED, 100, 0));
            player.setHealth(20.0F);
            player.invulnerableTime = 0;
            // A fall multiplier of 1.0 is used, and true means the fall dealt damage.
            assertTrue(player.causeFallDamage(height, 1.0F, level.damageSources().fall()));
            boolean fracture = player.hasEffect(ModEffects.FRACTURE);
            // A fracture must replace the splint, and a fall without one must leave the splint on.
            assertEquals(fracture, !player.hasEffect(ModEffects.SPLINTED));
            if (fracture) assertFalse(player.hasEffect(ModEffects.SPRAIN));
            // A sprain counts only if its duration is above the 100 set before the fall, meaning
            // the fall itself gave a new, longer sprain.
            if (player.hasEffect(counted) && (counted != ModEffects.SPRAIN || player.getEffect(counted).getDuration() > 100)) count++;
            player.removeEffect(ModEffects.SPRAIN);
        }
        return count;
    }

    @Test
    void hardFallsFractureOrNothingAndMiddleFallsSprainOrNothing() throws Exception {
        ServerPlayer player = player(null);
        int fractures = falls(player, 11.0, ModEffects.FRACTURE);
        // Falls of 11 blocks fracture sometimes but not every time, and never add a sprain.
        assertTrue(fractures > 0 && fractures < 40, "fractures " + fractures);
        assertEquals(0, falls(player, 11.0, ModEffects.SPRAIN));
        int sprains = falls(player, 8.0, ModEffects.SPRAIN);
        assertTrue(sprains > 0 && sprains < 40, "sprains " + sprains);
        // Falls of 8 blocks only sprain, falls of 6 do nothing, and with fall injuries off even 11
        // blocks no longer fracture.
        assertEquals(0, falls(player, 8.0, ModEffects.FRACTURE));
        assertEquals(0, falls(player, 6.0, ModEffects.SPRAIN));
        config("fallInjuries = false");
        assertEquals(0, falls(player, 11.0, ModEffects.FRACTURE));
    }

    @Test
    void bleedingHurtsByTypeEveryIntervalOfItsLevelOrFiftyTicksForPlayers() {
        List<LivingEntity> bleeding = new ArrayList<>();
        for (int amplifier = 0; amplifier < 3; amplifier++) bleeding.add(zombie());
        bleeding.add(player(null));
        // The three zombies get amplifiers 0, 1 and 2; the player at index 3 gets 3 % 3 = 0.
        for (int i = 0; i < bleeding.size(); i++) bleeding.get(i).addEffect(new MobEffectInstance(ModEffects.BLEEDING, 900, i % 3));
        ticks(250);
        // Expected gaps: 80, 60 and 40 ticks for the zombies at levels 0 to 2, and 50 for the
        // player despite its level 0.
        int[] intervals = {80, 60, 40, 50};
        for (int i = 0; i < bleeding.size(); i++) {
            LivingEntity entity = bleeding.get(i);
            List<Hit> hits = HITS.stream().filter(h -> h.entity() == entity).toList();
            assertTrue(hits.size() >= 3);
            for (int h = 0; h < hits.size(); h++) {
                // Each hit must be 1 damage of the bleeding damage type, with gaps measured
                // between consecutive recorded ticks.
                assertTrue(hits.get(h).source().type().is(BleedingEffect.DAMAGE_TYPE::equals));
                assertEquals(1.0F, hits.get(h).amount());
                if (h > 0) assertEquals(intervals[i], hits.get(h).tick() - hits.get(h - 1).tick());
            }
        }
    }

    @Test
    void sprainSlowsAndAdrenalineMakesUpMostOfItWhileItLasts() {
        ServerPlayer player = player(null);
        player.addEffect(new MobEffectInstance(ModEffects.SPRAIN, 3600, 0));
        // Sprain gives 0.1 × 0.85 = 0.085 of the player's base 0.1.
        assertEquals(0.085, player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        player.addEffect(new MobEffectInstance(ModEffects.ADRENALINE, 5, 0));
        // Adrenaline brings speed back to about 0.098, and the 0.085 returns once its 5 ticks have
        // run out.
        assertEquals(0.098, player.getAttributeValue(Attributes.MOVEMENT_SPEED), 0.001);
        ticks(5);
        assertEquals(0.085, player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
    }

    @Test
    void painkillerReliefOnAFractureEndsWithinASecondOfThePainkiller() {
        ServerPlayer player = player(null);
        player.addEffect(new MobEffectInstance(ModEffects.FRACTURE, 12000, 0));
        player.addEffect(new MobEffectInstance(ModEffects.PAINKILLER, 30, 0));
        ticks(20);
        AttributeModifier relief = player.getAttribute(Attributes.MOVEMENT_SPEED).getModifier(DtcAusruestung.id("painkiller_relief"));
        assertNotNull(relief);
        assertEquals(0.15, relief.amount(), 1e-9);
        // By tick 20 the relief is on, and it compounds with the fracture: 0.1 × 0.7 × 1.15 =
        // 0.0805.
        assertEquals(0.1 * 0.7 * 1.15, player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        ticks(10);
        assertFalse(player.hasEffect(ModEffects.PAINKILLER));
        ticks(20);
        // The painkiller ended at tick 30, and by tick 50 the relief modifier has been removed, so
        // it lingers for less than a second.
        assertNull(player.getAttribute(Attributes.MOVEMENT_SPEED).getModifier(DtcAusruestung.id("painkiller_relief")));
    }
}
