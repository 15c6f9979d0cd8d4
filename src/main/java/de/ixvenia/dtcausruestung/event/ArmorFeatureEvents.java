/*
 * Reads the special ability of each worn armor stack through WastelandArmorItem.special and turns
 * it into gameplay. Stealth pieces lower how visible the wearer is, a poison_immune helmet blocks
 * poison, fire_guard pieces cut fire damage, and a night_vision helmet keeps night vision running.
 * install must be given the game event bus to register the five handlers, and they share only the
 * armor slot list and the refresh length. Night vision works as a pair: the player tick keeps
 * refreshing the effect, and the equipment change handler removes what is left when the helmet
 * comes off.
 */
package de.ixvenia.dtcausruestung.event;

import de.ixvenia.dtcausruestung.item.WastelandArmorItem;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Rüstungs-Sonderfähigkeiten über die Instanz-Daten.
 */
public final class ArmorFeatureEvents {

    private ArmorFeatureEvents() {
    }

    /**
     * Only these four slots are scanned by count, so items held in the hands never count as armor.
     */
    private static final EquipmentSlot[] ARMOR = {EquipmentSlot.HEAD, EquipmentSlot.CHEST,
            EquipmentSlot.LEGS, EquipmentSlot.FEET};

    /** Dauer jeder Nachtsicht-Auffrischung durch den Helm. */
    private static final int NIGHT_VISION_TICKS = 320;

    public static void install(IEventBus gameBus) {
        gameBus.addListener(ArmorFeatureEvents::onVisibility);
        gameBus.addListener(ArmorFeatureEvents::onEffectApplicable);
        gameBus.addListener(ArmorFeatureEvents::onIncomingDamage);
        gameBus.addListener(ArmorFeatureEvents::onPlayerTick);
        gameBus.addListener(ArmorFeatureEvents::onEquipmentChange);
    }

    /** Wie viele Rüstungsteile tragen diese Sonderfähigkeit. */
    private static int count(LivingEntity entity, String special) {
        // The comparison is special.equals(...), so a stack that reports no special never matches.
        // A full four-piece set gives 4.
        int count = 0;
        for (EquipmentSlot slot : ARMOR) {
            if (special.equals(WastelandArmorItem.special(entity.getItemBySlot(slot)))) {
                count++;
            }
        }
        return count;
    }

    // --- Tarnung: jedes Teil senkt die Entdeckbarkeit ----------------------

    private static void onVisibility(LivingEvent.LivingVisibilityEvent event) {
        LivingEntity entity = event.getEntity();
        int pieces = count(entity, "stealth");
        if (pieces == 0) {
            return;
        }
        // Each stealth piece removes 10%. For example, two pieces give 0.8. A full set gives 0.6,
        // and crouching in it gives 0.6 × 0.75 = 0.45.
        double visibility = 1.0 - 0.1 * pieces;
        if (entity.isCrouching()) {
            visibility *= 0.75;
        }
        // modifyVisibility multiplies into the event's running value, so this factor combines with
        // those of other listeners.
        event.modifyVisibility(visibility);
    }

    // --- Filter-Maske: gegen Vergiftungen ----------------------------------

    private static void onEffectApplicable(MobEffectEvent.Applicable event) {
        // Only poison is filtered, and every other effect is applied as usual.
        if (!event.getEffectInstance().is(MobEffects.POISON)) {
            return;
        }
        ItemStack head = event.getEntity().getItemBySlot(EquipmentSlot.HEAD);
        // Only the helmet slot is checked, so poison_immune on any other piece has no effect here.
        if ("poison_immune".equals(WastelandArmorItem.special(head))) {
            // DO_NOT_APPLY stops the poison before it is ever added to the entity.
            event.setResult(MobEffectEvent.Applicable.Result.DO_NOT_APPLY);
        }
    }

    // --- Brandschutz: Brandschadens-Reduktion ------------------------------

    private static void onIncomingDamage(LivingIncomingDamageEvent event) {
        if (!event.getSource().is(DamageTypeTags.IS_FIRE)) {
            return;
        }
        LivingEntity entity = event.getEntity();
        // Ganze Serie 60 % (je Teil 15 %), der Helm allein 10 %
        double reduction = 0.15 * count(entity, "fire_guard")
                + 0.10 * count(entity, "fire_guard_head");
        // With no fire-guard pieces worn, the damage passes through unchanged.
        if (reduction <= 0.0) {
            return;
        }
        // The reduction is capped at 0.6, which four fire_guard pieces reach exactly. For example,
        // two fire_guard pieces plus a fire_guard_head helmet give 0.40, so 10 fire damage becomes
        // 6.
        event.setAmount((float) (event.getAmount() * (1.0 - Math.min(0.6, reduction))));
    }

    // --- Nachtsicht: solange der Helm getragen wird ------------------------

    private static boolean nightVision(ItemStack head) {
        return "night_vision".equals(WastelandArmorItem.special(head));
    }

    private static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // This runs only on the server and only every 40th tick, which is every 2 seconds.
        if (player.level().isClientSide() || player.tickCount % 40 != 0) {
            return;
        }
        // A 320-tick refresh every 40 ticks keeps the remaining time between about 280 and 320, so
        // the effect never expires while the helmet is worn. The flags make it ambient, with no
        // particles and no icon.
        if (nightVision(player.getItemBySlot(EquipmentSlot.HEAD))) {
            // Refresh vor dem Auslaufen — solange der Helm sitzt, bleibt die Sicht
            player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION,
                    NIGHT_VISION_TICKS, 0, true, false, false));
        }
    }

    /**
     * Nimmt der Spieler den Nachtsicht-Helm ab, läuft der 320-Tick-Refresh
     * sonst noch bis zu 16 Sekunden weiter — den Rest jetzt entfernen, nicht
     * erst ablaufen lassen.
     */
    private static void onEquipmentChange(LivingEquipmentChangeEvent event) {
        // Only changes to the head slot on the server matter here.
        if (event.getSlot() != EquipmentSlot.HEAD
                || event.getEntity().level().isClientSide()) {
            return;
        }
        // The handler continues only when a night-vision helmet is replaced by something that is
        // not one, so swapping one such helmet for another keeps the effect.
        if (!nightVision(event.getFrom()) || nightVision(event.getTo())) {
            return;
        }
        MobEffectInstance effect = event.getEntity().getEffect(MobEffects.NIGHT_VISION);
        // Nur der Helm-Refresh (ambient) und nur wenn er nicht gerade frisch
        // verlängert wurde — ein echter Trank bleibt so unangetastet
        if (effect != null && effect.isAmbient()
                && effect.getDuration() <= NIGHT_VISION_TICKS) {
            // This removes the whole night-vision effect, not just the remaining helmet time.
            event.getEntity().removeEffect(MobEffects.NIGHT_VISION);
        }
    }

}
