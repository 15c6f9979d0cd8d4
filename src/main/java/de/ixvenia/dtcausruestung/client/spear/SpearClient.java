/*
 * Handles the client side of spear combat: an attack input while the main hand holds a spear sends
 * a Stab packet to the server. Hit events keyed by entity ID are throttled and recorded in a
 * shared per-entity game-time map. The first-person item transform reads that map to animate the
 * item after hits. The pose helpers and registerExtensions serve the renderers, and the feedback
 * map lasts for the connection and is emptied on logout.
 */
package de.ixvenia.dtcausruestung.client.spear;

import com.mojang.blaze3d.vertex.PoseStack;

import de.ixvenia.dtcausruestung.registry.ModItems;
import de.ixvenia.dtcausruestung.spear.SpearCombat;
import de.ixvenia.dtcausruestung.spear.SpearNet;

import it.unimi.dsi.fastutil.ints.Int2LongOpenHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.ClientHooks;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Client-seitiger Speer-Code: Ego-Perspektive-Transformation, Posen-Hilfen, lokales Treffer-Feedback sowie der
 * Angriffsstart, der ein {@link SpearNet.Stab}-Paket an den Server sendet.
 */
public final class SpearClient {
    /** Spielzeit des letzten Treffer-Feedbacks je Entitäts-ID. */
    private static final Int2LongOpenHashMap FEEDBACK = new Int2LongOpenHashMap();

    private SpearClient() {}

    public static void registerExtensions(final RegisterClientExtensionsEvent event) {
        // Spear detection works on stacks, so each registered mod item is wrapped in a fresh
        // ItemStack and tested with SpearCombat.isSpear, and only matching items get the
        // FirstPerson transform.
        Item[] spears = ModItems.all().values().stream().map(item -> (Item) item.get())
                .filter(item -> SpearCombat.isSpear(new ItemStack(item))).toArray(Item[]::new);
        // Registration is skipped when no item qualifies.
        if (spears.length > 0) event.registerItem(new FirstPerson(), spears);
    }

    public static void loggingOut(final ClientPlayerNetworkEvent.LoggingOut event) {
        // Timestamps keyed by entity IDs from the session being left would otherwise carry over
        // into the next one.
        FEEDBACK.clear();
    }

    // ----------------------------------------------------------------- Treffer-Feedback
    /** Merkt sich den Treffer und spielt höchstens alle 10 Ticks lokal das Treffergeräusch, wenn die Entität einen
     *  Speer benutzt. */
    public static void onKineticHit(final int entityId) {
        ClientLevel level = Minecraft.getInstance().level;
        // Hits on entities that are not loaded on this client or are not living are ignored
        // without touching the map.
        if (level == null || !(level.getEntity(entityId) instanceof LivingEntity ent)) return;
        long now = level.getGameTime();
        // A missing entry defaults to Integer.MIN_VALUE, so the difference is huge and the first
        // hit passes. Hits at 100 and 105 give 5, which is within 10, so the second is dropped and
        // the stored time stays 100, while a hit at 111 passes.
        if (now - FEEDBACK.getOrDefault(entityId, Integer.MIN_VALUE) <= 10L)
            return;
        // The time is stored before the spear check, so hits on entities not using a spear still
        // open the 10-tick window and feed the first-person animation.
        FEEDBACK.put(entityId, now);
        if (SpearCombat.isSpear(ent.getUseItem())) {
            level.playLocalSound(ent.getX(), ent.getY(), ent.getZ(), SpearCombat.HIT_SOUND, ent.getSoundSource(), 1f,
                    1f, false);
        }
    }

    /**
     * Ticks seit dem letzten Treffer-Feedback der {@link Entity}; 0, wenn es keines gab.
     */
    public static float ticksSinceHitFeedback(final Entity ent, final float partialTicks) {
        // Integer.MIN_VALUE marks a missing entry, and any negative stored value yields 0.
        // Otherwise the partial tick is added, so a value of 100 at game time 103 with
        // partialTicks 0.25 gives 3.25.
        long fed = FEEDBACK.getOrDefault(ent.getId(), Integer.MIN_VALUE);
        return fed < 0 ? 0f : ent.level().getGameTime() - fed + partialTicks;
    }

    // ------------------------------------------------------- Entity-Pose
    /** Nutzungsdauer des aktuellen Items in Ticks, oder {@code 0}, wenn kein Item benutzt wird. */
    public static float ticksUsingItem(final LivingEntity entity, final float partialTick) {
        return entity.isUsingItem() ? entity.getTicksUsingItem() + partialTick : 0f;
    }

    public static HumanoidArm armOf(final LivingEntity ent, final InteractionHand hand) {
        // The off hand sits in the arm opposite the entity's main arm, so for a left-handed entity
        // the main hand maps to LEFT.
        return hand == InteractionHand.MAIN_HAND ? ent.getMainArm() : ent.getMainArm().getOpposite();
    }

    /** Hält die schwingende Hand (sonst die Haupthand) einen Speer? → Einstichpose. */
    public static boolean stabbing(final LivingEntity ent) {
        // Before any swing swingingArm is null, and the main hand is checked.
        InteractionHand hand = ent.swingingArm != null ? ent.swingingArm : InteractionHand.MAIN_HAND;
        return SpearCombat.isSpear(ent.getItemInHand(hand));
    }

    // -------------------------------------------------------------- Angriff

    /** Null wenn kein Speer. */
    public static Boolean startAttack(final Minecraft mC) {
        final LocalPlayer player = mC.player;
        final ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);

        // Null separates non-spear items from false, which covers a spear that could not attack or
        // whose input was cancelled.
        if (!SpearCombat.isSpear(stack)) return null;
        if (SpearCombat.cannotAttackWithItem(player, 0)) return false;

        // The NeoForge click-input event lets other handlers cancel the attack and decide whether
        // the hand still swings.
        final InputEvent.InteractionKeyMappingTriggered hook = ClientHooks.onClickInput(0, mC.options.keyAttack,
                InteractionHand.MAIN_HAND);
        if (hook.isCanceled()) {
            if (hook.shouldSwingHand()) {
                player.swing(InteractionHand.MAIN_HAND);
            }
            return false;
        } else {
            // The stab is resolved on the server, and the client only sends the packet and resets
            // its local attack-strength ticker.
            PacketDistributor.sendToServer(new SpearNet.Stab());
            player.resetAttackStrengthTicker();

            if (hook.shouldSwingHand()) {
                player.swing(InteractionHand.MAIN_HAND);
            }

            return true;
        }
    }

    // ----------------------------------------------------------------- first-person item
    private static final class FirstPerson implements IClientItemExtensions {
        @Override
        public boolean applyForgeHandTransform(final PoseStack pose, final LocalPlayer player, final HumanoidArm arm,
                final ItemStack itemInHand, final float partialTick, final float equipProgress,
                final float swingProgress) {
            // side mirrors the x offset and the attack animation for the left arm.
            final int side = arm == HumanoidArm.RIGHT ? 1 : -1;
            // Die Nutzungsanimation gilt nur für die Hand, die das Item gerade benutzt.
            final InteractionHand hand = arm == player.getMainArm() ? InteractionHand.MAIN_HAND
                    : InteractionHand.OFF_HAND;
            // The use pose applies only while use ticks remain and the rendered arm holds the used
            // hand, and otherwise the attack pose below is used.
            if (player.isUsingItem() && player.getUseItemRemainingTicks() > 0
                    && player.getUsedItemHand() == hand) {
                final float duration = itemInHand.getUseDuration(player);
                pose.translate(0.56f * side, -0.52f, -0.72f);
                // charge counts elapsed use ticks including the partial tick, so a duration of 20
                // with 15 ticks remaining and partialTick 0.5 gives 20 - (15 - 0.5 + 1) = 4.5.
                final float charge = duration - (player.getUseItemRemainingTicks() - partialTick + 1f);
                SpearAnimations.firstPersonUse(ticksSinceHitFeedback(player, partialTick), pose, charge,
                        arm);
                return true;
            }
            if (player.isAutoSpinAttack())
                return false; // Vanilla-Transformation für den Wirbelangriff
            // equipProgress lowers the item by up to 0.6 during equipping, on top of the fixed
            // hand offset.
            pose.translate(0.56f * side, -0.52f + equipProgress * -0.6f, -0.72f);
            SpearAnimations.firstPersonAttack(swingProgress, pose, side);
            return true;
        }
    }
}
