/*
 * Reacts to damage after it has landed, on the server, for living victims that took more than zero
 * damage. Weapon effects run for every such victim. Random bleeding and fall injuries follow only
 * for players who are neither in creative nor spectating. Bleed chances are scaled by the
 * configured factor: players get a fixed bleed level, and other creatures step up to level III. A
 * separate handler on every 20th player tick adds a movement-speed modifier while a painkiller and
 * an injury are both active, and removes it otherwise.
 */
package de.ixvenia.dtcausruestung.event;

import de.ixvenia.dtcausruestung.DtcAusruestung;
import de.ixvenia.dtcausruestung.WastelandConfig;
import de.ixvenia.dtcausruestung.content.WastelandCatalog;
import de.ixvenia.dtcausruestung.item.WastelandWeaponItem;
import de.ixvenia.dtcausruestung.registry.ModEffects;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Verletzungen: Waffen-Effekte (Blutung, Betäubung), Spieler-Blutung,
 * Sturzverletzungen (Verstauchung, Knochenbruch) und die Linderung durch
 * Schmerzmittel.
 */
public final class InjuryEvents {

    private InjuryEvents() {
    }

    /** Blutungsdauer für Nicht-Spieler. */
    private static final int BLEED_TICKS = 900;
    /** Blutungsdauer für Spieler. */
    public static final int PLAYER_BLEED_TICKS = 400;

    /** Grundchance einer Spieler-Blutung durch echten Nahkampf. */
    public static final double PLAYER_MELEE_BLEED_CHANCE = 0.10;

    /** Verstauchung: 3 Min. */
    private static final int SPRAIN_TICKS = 3600;
    /** Knochenbruch: 10 Min. */
    private static final int FRACTURE_TICKS = 12000;

    /**
     * One fixed id lets the tick handler update and remove the same speed modifier, so relief
     * never stacks.
     */
    private static final Identifier RELIEF = DtcAusruestung.id("painkiller_relief");

    public static void install(IEventBus gameBus) {
        gameBus.addListener(InjuryEvents::onDamage);
        gameBus.addListener(InjuryEvents::onPlayerTick);
    }

    // --- Angriffseffekte, Blutung und Sturzverletzungen --------------------

    private static void onDamage(LivingDamageEvent.Post event) {
        LivingEntity victim = event.getEntity();
        // Victims killed by the hit, and client-side events, skip all injury handling.
        if (!(victim.level() instanceof ServerLevel level) || !victim.isAlive()) {
            return;
        }
        float dealt = event.getInflictedDamage();
        // Hits fully absorbed or blocked cause no effects at all.
        if (dealt <= 0) {
            return;
        }
        DamageSource source = event.getSource();
        weaponEffects(level, victim, source, dealt);
        // Creative and spectator players still received the weapon effects above, but skip random
        // bleeding and fall injuries.
        if (victim instanceof Player player && !player.isCreative() && !player.isSpectator()) {
            playerBleeding(level, player, source, dealt);
            fallInjury(level, player, source, dealt);
        }
    }

    /**
     * Effekte der Ödland-Waffen (Blutung, Betäubung) bei direktem Nahkampftreffer.
     */
    private static void weaponEffects(ServerLevel level, LivingEntity victim,
            DamageSource source, float dealt) {
        // The attacker must also be the direct entity, so arrows and other projectiles, whose
        // direct entity is the projectile, are excluded.
        if (!(source.getEntity() instanceof LivingEntity attacker)
                || source.getDirectEntity() != attacker) {
            return; // nur echter Nahkampf, keine Projektile/Magie
        }
        ItemStack weaponStack = source.getWeaponItem();
        // Hits with no weapon stack, or with a non-wasteland item, stop here.
        if (weaponStack == null
                || !(weaponStack.getItem() instanceof WastelandWeaponItem weaponItem)) {
            return; // nur Ödland-Waffen lösen Effekte aus
        }
        // Schwache Treffer (z. B. Schwung-Nebenhiebe) unter 55 % des
        // Grundschadens lösen keine Effekte aus
        double base = attacker.getAttributeValue(Attributes.ATTACK_DAMAGE);
        // The check compares inflicted damage, which is measured after armor, against 55% of the
        // attacker's attack damage. For example, with attack damage 8 the threshold is 4.4, so a
        // 4-damage hit triggers nothing. The check is skipped when the attack damage is zero or
        // below.
        if (base > 0 && dealt < base * 0.55) {
            return;
        }
        WastelandCatalog.Weapon spec = weaponItem.spec();
        // The weapon's chance is multiplied by the config scale, so 0.25 × 2.0 gives 0.5. Any
        // product of 1 or more always bleeds.
        double chance = spec.bleedChance() * WastelandConfig.BLEED_CHANCE_SCALE.get();
        if (chance > 0 && level.getRandom().nextDouble() < chance) {
            // Players get a fixed-level bleed, while every other creature has its bleed stepped up
            // per hit.
            if (victim instanceof Player target) {
                addPlayerBleeding(target, attacker);
            } else {
                addBleeding(victim, attacker);
            }
        }
        // A stun gives 40 ticks of Slowness at amplifier 2 and Weakness at amplifier 0, with
        // sparks at 60% of the victim's height.
        if (spec.stun()) {
            victim.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 40, 2), attacker);
            victim.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 40, 0), attacker);
            level.sendParticles(ParticleTypes.ELECTRIC_SPARK, victim.getX(),
                    victim.getY() + victim.getBbHeight() * 0.6, victim.getZ(),
                    12, 0.3, 0.4, 0.3, 0.15);
            level.playSound(null, victim.getX(), victim.getY(), victim.getZ(),
                    SoundEvents.BEE_STING, SoundSource.PLAYERS, 0.6F, 1.8F);
        }

    }

    /** Spieler-Blutung: Projektile und Explosionen häufiger, Nahkampf selten. */
    private static void playerBleeding(ServerLevel level, Player player,
            DamageSource source, float dealt) {
        // The handler stops when player bleeding is turned off in config, or when the damage type
        // is tagged as bypassing armor.
        if (!WastelandConfig.PLAYER_BLEEDING.get()
                || source.is(DamageTypeTags.BYPASSES_ARMOR)) {
            return; // rüstungsdurchdringender Schaden blutet nicht
        }
        double base;
        // The checks run in order: projectile 0.30, then explosion 0.35, then direct melee. A
        // source tagged both projectile and explosion therefore uses 0.30. With scale 1.0, a
        // projectile hit bleeds 30% of the time.
        if (source.is(DamageTypeTags.IS_PROJECTILE)) {
            base = 0.30;
        } else if (source.is(DamageTypeTags.IS_EXPLOSION)) {
            base = 0.35;
        } else if (source.getEntity() instanceof LivingEntity
                && source.getDirectEntity() == source.getEntity()) {
            base = PLAYER_MELEE_BLEED_CHANCE; // echter Nahkampf: seltene Blutung
        } else {
            // Damage that matches none of the branches, such as environmental damage, never causes
            // bleeding.
            return; // Umwelt (Lava, Trank, Direktschaden)
        }
        double chance = base * WastelandConfig.BLEED_CHANCE_SCALE.get();
        if (level.getRandom().nextDouble() < chance) {
            // The causing entity may be null, for example after an explosion with no entity behind
            // it. The effect is then added without a source.
            addPlayerBleeding(player, source.getEntity());
        }
    }

    /** Spieler-Blutung: feste Dauer, die Stufe wird nicht gesteigert. @see InjuryEvents#PLAYER_BLEED_TICKS */
    public static void addPlayerBleeding(Player player, Entity attacker) {
        // The existing amplifier is reused, so this path never raises a player's bleed level. Only
        // the 400-tick duration is passed in again.
        MobEffectInstance current = player.getEffect(ModEffects.BLEEDING);
        int level = current == null ? 0 : current.getAmplifier();
        player.addEffect(new MobEffectInstance(ModEffects.BLEEDING, PLAYER_BLEED_TICKS, level), attacker);
    }

    /** Wiederholte Treffer steigern die Blutung bis Stufe III. */
    public static void addBleeding(LivingEntity target, Entity attacker) {
        MobEffectInstance current = target.getEffect(ModEffects.BLEEDING);
        // The first hit gives amplifier 0, and each later hit adds one, capped at 2. Successive
        // hits give levels I, II, III, III.
        int level = current == null ? 0 : Math.min(2, current.getAmplifier() + 1);
        target.addEffect(new MobEffectInstance(ModEffects.BLEEDING, BLEED_TICKS, level), attacker);
    }

    private static void fallInjury(ServerLevel level, Player player,
            DamageSource source, float dealt) {
        // Fall injuries need the config switch turned on and damage tagged as a fall.
        if (!WastelandConfig.FALL_INJURIES.get() || !source.is(DamageTypeTags.IS_FALL)) {
            return;
        }
        double fractureAt = WastelandConfig.FRACTURE_MIN_DAMAGE.get();
        double sprainAt = WastelandConfig.SPRAIN_MIN_DAMAGE.get();
        // A single roll serves both checks. When the damage reaches both thresholds, a roll below
        // 0.55 gives a fracture and a higher roll gives nothing, so a sprain comes only from falls
        // below the fracture threshold. For example, a roll of 0.3 on such a fall gives a sprain.
        float roll = level.getRandom().nextFloat();
        if (dealt >= fractureAt && roll < 0.55F) {
            // Der Bruch überschreibt leichtere Verletzungen, nicht umgekehrt
            player.removeEffect(ModEffects.SPRAIN);
            // Sprain and splint are cleared first, so the fracture is the only leg injury left.
            player.removeEffect(ModEffects.SPLINTED);
            player.addEffect(new MobEffectInstance(ModEffects.FRACTURE, FRACTURE_TICKS, 0));
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.SKELETON_HURT, SoundSource.PLAYERS, 0.9F, 0.6F);
        } else if (dealt >= sprainAt && roll < 0.5F
                && !player.hasEffect(ModEffects.FRACTURE)) {
            // Verstauchung nur, wenn kein Bruch besteht
            player.addEffect(new MobEffectInstance(ModEffects.SPRAIN, SPRAIN_TICKS, 0));
        }
    }

    // --- Schmerzmittel: Tempo zurück, Verletzung bleibt --------------------

    private static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // Speed relief is recalculated on the server every 20 ticks, which is once a second.
        if (player.level().isClientSide() || player.tickCount % 20 != 0) {
            return;
        }
        AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        // An entity without a movement-speed attribute is skipped.
        if (speed == null) {
            return;
        }
        double relief = 0;
        // Only the worst injury counts: fracture 0.15, then sprain 0.12, then splinted 0.08. With
        // no painkiller, relief stays 0.
        if (player.hasEffect(ModEffects.PAINKILLER)) {
            if (player.hasEffect(ModEffects.FRACTURE)) {
                relief = 0.15;
            } else if (player.hasEffect(ModEffects.SPRAIN)) {
                relief = 0.12;
            } else if (player.hasEffect(ModEffects.SPLINTED)) {
                relief = 0.08;
            }
        }
        if (relief > 0) {
            // ADD_MULTIPLIED_TOTAL multiplies final speed by 1 plus the relief, so a fracture
            // gives × 1.15. Because the modifier is transient it is not saved, and the same id
            // replaces the old value when the injury changes.
            speed.addOrUpdateTransientModifier(new AttributeModifier(RELIEF, relief,
                    AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        } else if (speed.getModifier(RELIEF) != null) {
            // The modifier is removed once the painkiller or the injury ends, and an absent
            // modifier is left alone.
            speed.removeModifier(RELIEF);
        }
    }
}
