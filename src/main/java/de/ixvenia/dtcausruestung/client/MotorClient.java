/*
 * Runs the client half of a motorised chainsaw. Server motor states arrive through accept, which
 * keeps a table keyed by entity id with the client tick on which each state began. A client tick
 * handler sends throttle and refuel requests, advances a local cut blend and feeds sound inputs
 * for nearby holders. Hand transforms, the off-hand fuel animation, the item frame property and
 * the third person pose all read that table and the blend. The tick counter, table and throttle
 * flags are static and are reset on logout or when the level or player is gone.
 */
package de.ixvenia.dtcausruestung.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.mojang.serialization.MapCodec;

import de.ixvenia.dtcausruestung.DtcAusruestung;
import de.ixvenia.dtcausruestung.motor.ChainsawItem;
import de.ixvenia.dtcausruestung.motor.MotorContact;
import de.ixvenia.dtcausruestung.motor.MotorNetwork;
import de.ixvenia.dtcausruestung.motor.MotorService;
import de.ixvenia.dtcausruestung.registry.ModItems;
import de.ixvenia.dtcausruestung.registry.ModSounds;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.ClientAvatarEntity;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Util;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.IItemDecorator;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterRangeSelectItemModelPropertyEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.client.renderstate.AvatarRenderStateModifier;
import net.neoforged.neoforge.client.renderstate.RegisterRenderStateModifiersEvent;
import net.neoforged.neoforge.client.settings.IKeyConflictContext;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.common.NeoForge;

import org.jspecify.annotations.Nullable;

/**
 * Client side of the motor: the throttle and refuel requests, the state
 * table the client rebuilds from the server's motor states, the hand
 * animations and the player model's two-handed pose.
 */
public final class MotorClient {
    /**
     * Category under which the refuel key is listed in the controls screen.
     */
    static final KeyMapping.Category CATEGORY =
            new KeyMapping.Category(DtcAusruestung.id("ausruestung"));
    /**
     * Defaults to Y and, through MotorKeyContext, is active only in game while holding the
     * chainsaw.
     */
    static final KeyMapping REFUEL = new KeyMapping("key.b7_gear.refuel", MotorKeyContext.INSTANCE,
            InputConstants.Type.KEYBOARD, InputConstants.KEY_Y, CATEGORY);

    /**
     * Id under which FrameProperty is registered and read by the chainsaw's item model.
     */
    private static final Identifier FRAME_PROPERTY = DtcAusruestung.id("motor_frame");

    /** Blend time between idle and cutting. */
    private static final float CUT_BLEND_TICKS = 3f;
    /** Duration of the shake after the motor died. */
    private static final int SPUTTER_TICKS = 6;

    /**
     * One entry per entity id: start is the value of ticks when this state was first seen, and
     * refuelTicks and contact are copied from the latest payload.
     */
    private record Observed(int state, long start, int refuelTicks, MotorContact contact) {}
    /**
     * Holds only non-idle motors; an IDLE payload removes its entry, and logout or a lost level
     * clears the whole table.
     */
    private static final Map<Integer, Observed> OBSERVED = new HashMap<>();
    /** Last throttle state sent to the server. */
    private static boolean throttleSent;
    /**
     * Hotbar slot that was selected when the throttle was last pressed, or -1 after logout.
     */
    private static int throttleSlot = -1;
    /**
     * Client tick counter that every timing here is measured against; it restarts at 0 whenever
     * the level or player is absent.
     */
    private static long ticks;
    /** Local cut blend, 0 = idle, 1 = full cut. */
    private static float cutBlend;
    /**
     * Blend of the previous tick, interpolated with cutBlend by partialTick so the first person
     * animation stays smooth between ticks.
     */
    private static float previousCutBlend;
    /**
     * Starts 100 ticks back so the first request always passes the 10 tick limit, since 0 minus
     * -100 is 100.
     */
    private static long lastRefuelRequest = -100L;
    /**
     * Main hand stack captured each tick; FrameProperty compares against this exact object.
     */
    private static ItemStack heldAtTick = ItemStack.EMPTY;

    private MotorClient() {
    }

    /**
     * Registration events go to the mod bus and runtime events to the game bus; the attack handler
     * runs at high priority so it cancels the click before normal-priority listeners see it.
     */
    public static void register(IEventBus modBus) {
        modBus.addListener(MotorClient::keys);
        modBus.addListener(MotorClient::modelProperty);
        modBus.addListener(MotorClient::extensions);
        modBus.addListener(MotorClient::decorations);
        modBus.addListener(MotorClient::renderState);
        var bus = NeoForge.EVENT_BUS;
        bus.addListener(EventPriority.HIGH, MotorClient::attackInput);
        bus.addListener(MotorClient::tick);
        bus.addListener(MotorClient::renderHand);
        bus.addListener(MotorClient::loggingOut);
    }

    /** True with the chainsaw in the main hand, unless survival owns the chainsaw. */
    static boolean holding(@Nullable Player player) {
        return player != null
                && ChainsawItem.of(player.getMainHandItem()) != null
                && !MotorService.survivalOwnsChainsaw();
    }

    /**
     * Rebuild the observation table from a server state. A changed
     * state restarts its clock; a dead motor plays its cue.
     */
    public static void accept(MotorNetwork.State payload) {
        // Payloads that arrive without a level are dropped and leave the table unchanged.
        var mc = Minecraft.getInstance();
        if (mc.level == null) {
            return;
        }
        // Read before the table changes, so wasCutting reflects the state seen before this
        // payload.
        var previous = OBSERVED.get(payload.actor());
        // 3: motor died
        if (payload.state() == MotorNetwork.State.EMPTY
                && mc.level.getEntity(payload.actor()) instanceof Player player) {
            // A motor that dies while cutting plays the fuel-out cue; otherwise it plays the empty
            // start cue.
            boolean wasCutting = previous != null
                    && previous.state() == MotorNetwork.State.CUTTING;
            MotorSounds.oneShot(player,
                    ModSounds.cue(wasCutting ? ModSounds.Cue.FUEL_OUT : ModSounds.Cue.EMPTY_START),
                    1f);
            if (player == mc.player) {
                // The server dropped the throttle with the motor; our next
                // hold tick must press again.
                throttleSent = false;
            }
        }
        // 0: motor off
        if (payload.state() == MotorNetwork.State.IDLE) {
            // Idle motors leave the table, so a later non-idle state always starts a fresh clock.
            OBSERVED.remove(payload.actor());
            return;
        }
        // A repeated state keeps its start, so refuel progress and the sputter fade are not
        // restarted by repeated payloads; an EMPTY state also lands here and starts the sputter
        // clock.
        boolean sameState = previous != null && previous.state() == payload.state();
        long start = sameState ? previous.start() : ticks;
        OBSERVED.put(payload.actor(), new Observed(
                payload.state(), start, payload.refuelTicks(),
                MotorContact.byId(payload.contact())));
    }

    /**
     * Drops all observations, sounds and local throttle state so nothing carries over to the next
     * connection.
     */
    private static void loggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        OBSERVED.clear();
        MotorSounds.clear();
        throttleSent = false;
        throttleSlot = -1;
        cutBlend = previousCutBlend = 0f;
        heldAtTick = ItemStack.EMPTY;
    }

    private static void keys(RegisterKeyMappingsEvent event) {
        event.registerCategory(CATEGORY);
        event.register(REFUEL);
    }

    /**
     * Holding the chainsaw, the left click belongs to the throttle:
     * cancel the attack and its swing, unless it aims at a non-living
     * entity.
     */
    private static void attackInput(InputEvent.InteractionKeyMappingTriggered event) {
        // Only main-hand attack clicks are considered.
        if (event.isAttack() && event.getHand() == InteractionHand.MAIN_HAND) {
            var mc = Minecraft.getInstance();
            if (holding(mc.player)
                    && !(mc.hitResult instanceof EntityHitResult hit
                    && !(hit.getEntity() instanceof LivingEntity))) {
                event.setCanceled(true);
                event.setSwingHand(false);
            }
        }
    }

    /** Sends a refuel request, at most one every 10 ticks. */
    private static void requestRefuel(LocalPlayer player) {
        // Skipped without a connection, with a screen open, when dead or spectating, or when not
        // holding; for example, with a request at tick 100, a press at tick 105 is dropped because
        // 5 is below 10.
        var mc = Minecraft.getInstance();
        if (mc.getConnection() == null
                || mc.gui.screen() != null
                || !player.isAlive() || player.isSpectator()
                || !holding(player)
                || ticks - lastRefuelRequest < 10L) {
            return;
        }
        lastRefuelRequest = ticks;
        ClientPacketDistributor.sendToServer(new MotorNetwork.Refuel());
    }

    private static void tick(ClientTickEvent.Post event) {
        var mc = Minecraft.getInstance();
        var player = mc.player;
        if (mc.level == null || player == null) {
            // The sound state is cleared only when observations exist, so this branch stays cheap
            // on every tick without a level.
            if (!OBSERVED.isEmpty()) {
                OBSERVED.clear();
                MotorSounds.clear();
            }
            ticks = 0L;
            // Restored with the counter so the first request after ticks restarts at 0 is not
            // blocked.
            lastRefuelRequest = -100L;
            return;
        }
        ticks++;
        heldAtTick = player.getMainHandItem();
        // Drains every queued press; the rate limit in requestRefuel lets at most one of them
        // through.
        while (REFUEL.consumeClick()) {
            requestRefuel(player);
        }
        var own = OBSERVED.get(player.getId());
        // Read before hold because the throttle is withheld while the local motor refuels.
        boolean refuelling = refuelling(own);
        boolean hold = mc.gui.screen() == null
                && mc.isWindowActive()
                && player.isAlive() && !player.isSpectator()
                && holding(player)
                // No throttle while refuelling.
                && !refuelling
                && mc.options.keyAttack.isDown();
        int slot = player.getInventory().getSelectedSlot();
        // Throttle packets are only sent with a connection; without one, throttleSent and
        // throttleSlot keep their values.
        if (mc.getConnection() != null) {
            // On a slot switch while held, the release is sent now and throttleSent goes false, so
            // the next tick sees hold differ and presses again, recording the new slot.
            if (throttleSent && hold && slot != throttleSlot) {
                // A slot switch releases the throttle; the next tick
                // presses again on the new slot.
                throttleSent = false;
                ClientPacketDistributor.sendToServer(new MotorNetwork.Throttle(false));
            } else if (hold != throttleSent) {
                throttleSent = hold;
                throttleSlot = slot;
                ClientPacketDistributor.sendToServer(new MotorNetwork.Throttle(hold));
            }
        }
        // Local prediction that does not wait for the server: cutting whenever a throttle press is
        // out and the held saw has fuel or the player has infinite materials.
        boolean cutting = throttleSent
                && (ChainsawItem.fuel(player.getMainHandItem()) > 0 || player.hasInfiniteMaterials());
        previousCutBlend = cutBlend;
        // Moves a third of the way per tick and is clamped to 0..1, so from idle it reads 0.33,
        // 0.67 and 1 over three ticks.
        cutBlend = Math.max(0f, Math.min(1f,
                cutBlend + (cutting ? 1f : -1f) / CUT_BLEND_TICKS));
        // Sound inputs for every chainsaw holder within 48 blocks.
        Map<Player, MotorSounds.Input> inputs = new HashMap<>();
        for (var other : mc.level.players()) {
            if (holding(other)
                    && !(other.distanceToSqr(player) > 2304.0)) {
                var state = OBSERVED.get(other.getId());
                // The local player uses its own prediction; others rely on the last observed
                // server state.
                boolean otherCutting = other == player
                        ? cutting
                        : state != null && state.state() == MotorNetwork.State.CUTTING;
                // Contact is passed to the sounds only while the observed state is cutting.
                MotorContact contact = state != null
                        && state.state() == MotorNetwork.State.CUTTING
                        ? state.contact() : MotorContact.NONE;
                // Fuel is read from each holder's own main hand stack as seen on this client.
                boolean fuelled = ChainsawItem.fuel(other.getMainHandItem()) > 0
                        || other.hasInfiniteMaterials();
                inputs.put(other, new MotorSounds.Input(
                        otherCutting, contact, refuelling(state), fuelled));
            }
        }
        // Holders not in inputs get no entry for this tick.
        MotorSounds.tick(mc, ticks, inputs);
    }

    /** Refuelling within the announced refuel time plus a grace of 10 ticks. */
    private static boolean refuelling(@Nullable Observed observed) {
        // For example, a state that starts at tick 100 with 40 refuel ticks counts as refuelling
        // through tick 150.
        return observed != null
                && observed.state() == MotorNetwork.State.REFUELLING
                && ticks - observed.start() <= observed.refuelTicks()
                + 10;
    }

    /** The local player follows its own cut blend, others their observed state. */
    private static boolean cutting(Player player) {
        // With the blend stepping by a third, the local saw counts as cutting from the second tick
        // of throttle on, at 0.67.
        if (player == Minecraft.getInstance().player) {
            return cutBlend > 0.5f;
        }
        var observed = OBSERVED.get(player.getId());
        return observed != null && observed.state() == MotorNetwork.State.CUTTING;
    }

    /** Refuel progress 0..1 for the manipulation animations, -1 without. */
    private static float refuelProgress(Player player, float partialTick) {
        var observed = OBSERVED.get(player.getId());
        // A refuel time of zero or less returns -1, which also avoids dividing by zero below.
        if (!refuelling(observed) || observed.refuelTicks() <= 0) {
            return -1f;
        }
        // For example, start 100, 40 refuel ticks, tick 120 and partial tick 0.5 gives 20.5 / 40 =
        // 0.51; during the grace ticks it stays at 1.
        return Math.min(1f,
                (ticks - observed.start() + partialTick) / observed.refuelTicks());
    }

    /** Shake strength, fading out over SPUTTER_TICKS after the motor died. */
    private static float sputter(Player player, float partialTick) {
        var observed = OBSERVED.get(player.getId());
        if (observed == null || observed.state() != MotorNetwork.State.EMPTY) {
            return 0f;
        }
        // For example, an age of 3 ticks gives 1 - 3/6 = 0.5, and from 6 ticks on the shake is 0.
        float age = ticks - observed.start() + partialTick;
        return age >= SPUTTER_TICKS ? 0f : 1f - age / SPUTTER_TICKS;
    }

    /** Registers the frame property the chainsaw's item model switches on. */
    private static void modelProperty(RegisterRangeSelectItemModelPropertyEvent event) {
        event.register(FRAME_PROPERTY, FrameProperty.MAP_CODEC);
    }

    /** Smoothstep of value between the from and to fractions. */
    private static float smooth(float from, float to, float value) {
        // Clamped to 0..1 and eased; for example, smooth(0.05, 0.25, 0.15) has t = 0.5 and returns
        // 0.5, and values outside the range return 0 or 1.
        float t = Math.max(0f, Math.min(1f, (value - from) / (to - from)));
        return t * t * (3f - 2f * t);
    }

    private static void extensions(RegisterClientExtensionsEvent event) {
        // Installs FirstPerson only if the chainsaw item is registered.
        ModItems.byId("chainsaw").ifPresent(item -> event.registerItem(new FirstPerson(), item));
    }

    /** Shows the fuel item in the free off hand while refuelling. */
    private static void renderHand(RenderHandEvent event) {
        // Only the off hand is replaced, and only if no earlier listener cancelled it.
        if (event.isCanceled() || event.getHand() != InteractionHand.OFF_HAND) {
            return;
        }
        var player = Minecraft.getInstance().player;
        // A non-empty off hand keeps its own rendering.
        if (player == null || !player.getOffhandItem().isEmpty() || !holding(player)) {
            return;
        }
        float refuel = refuelProgress(player, event.getPartialTick());
        if (refuel < 0f) {
            return;
        }
        ItemStack can = ItemStack.EMPTY;
        Inventory inventory = player.getInventory();
        // Takes the first fuel stack in inventory order, skipping the selected slot that holds the
        // saw.
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            if (slot != inventory.getSelectedSlot() && inventory.getItem(slot).is(MotorService.MOTOR_FUEL)) {
                can = inventory.getItem(slot);
                break;
            }
        }
        if (can.isEmpty()) {
            return;
        }
        // side is +1 for a right main arm, so the can sits mirrored on the opposite side.
        float side = player.getMainArm() == HumanoidArm.RIGHT ? 1f : -1f;
        // raise eases in over progress 0.05 to 0.25 and out over 0.8 to 0.95; pour sits inside
        // that, in over 0.25 to 0.35 and out over 0.7 to 0.8, so the can tilts only while raised.
        float raise = smooth(0.05f, 0.25f, refuel) * (1f - smooth(0.8f, 0.95f, refuel));
        float pour = smooth(0.25f, 0.35f, refuel) * (1f - smooth(0.7f, 0.8f, refuel));
        float time = ticks + event.getPartialTick();
        PoseStack poseStack = event.getPoseStack();
        poseStack.pushPose();
        try {
            // Mirrors FirstPerson's base position of side * 0.56 onto the other side.
            poseStack.translate(-side * 0.56f, -0.52f, -0.72f);
            // At raise 0 the can sits 0.4 lower; the small sine wobble applies only while pouring.
            poseStack.translate(side * 0.22f * raise,
                    -0.4f * (1f - raise) + 0.06f * raise + 0.012f * pour * (float) Math.sin(time * 0.9f),
                    -0.05f * raise);
            poseStack.rotate(Axis.XP.rotationDegrees(-15f * raise));
            poseStack.rotate(Axis.ZP.rotationDegrees(side * 55f * pour));
            // The display context is the hand opposite the main arm.
            renderItem(player, can,
                    side > 0f ? ItemDisplayContext.FIRST_PERSON_LEFT_HAND
                            : ItemDisplayContext.FIRST_PERSON_RIGHT_HAND,
                    poseStack, event.getSubmitNodeCollector(), event.getPackedLight());
        } finally {
            // Popped in finally so the pose stack stays balanced even if rendering throws.
            poseStack.popPose();
        }
        // Cancelled only after drawing, so vanilla does not also render the off hand.
        event.setCanceled(true);
    }

    private static void renderState(RegisterRenderStateModifiersEvent event) {
        // Applies TwoHandedPose to every avatar render state.
        event.registerAvatarEntityModifier(new TwoHandedPose());
    }

    private static void decorations(RegisterItemDecorationsEvent event) {
        // Adds the fuel gauge to chainsaw stacks only if that item is registered.
        ModItems.byId("chainsaw").ifPresent(item -> event.register(item, new FuelGauge()));
    }

    /**
     * First person hand transform, all state blended rather than
     * switched: idle bob while fuelled, cut kick and pulse while the
     * motor cuts, a refuel manipulation, a sputter shake after the
     * motor died. Returning true skips the vanilla transform.
     */
    private static final class FirstPerson implements IClientItemExtensions {
        /**
         * Returning false for other items or the off arm leaves the vanilla transform in place.
         */
        @Override
        public boolean applyForgeHandTransform(PoseStack poseStack, LocalPlayer player,
                HumanoidArm arm, ItemStack itemInHand, float partialTick,
                float equipProcess, float swingProcess) {
            if (ChainsawItem.of(itemInHand) == null || arm != player.getMainArm()) {
                return false;
            }
            float side = arm == HumanoidArm.RIGHT ? 1f : -1f;
            // equipProcess lowers the saw by up to 0.6 while it is being equipped.
            poseStack.translate(side * 0.56f, -0.52f + equipProcess * -0.6f, -0.72f);
            float idleTime = ticks + partialTick;
            // Interpolates between the last two tick values of the blend by partialTick.
            float blend = previousCutBlend
                    + (cutBlend - previousCutBlend) * partialTick;
            // Offsets are summed first, then applied before the rotations.
            float moveX = 0f;
            float moveY = 0f;
            float moveZ = 0f;
            float rotX = 0f;
            float rotZ = 0f;
            // The idle bob fades out as the cut blend rises and is absent without fuel.
            if (ChainsawItem.fuel(itemInHand) > 0 || player.hasInfiniteMaterials()) {
                float idle = 1f - blend;
                moveX += 0.0025f * idle * (float) Math.sin(idleTime * 4.1f);
                moveY += 0.0030f * idle * (float) Math.sin(idleTime * 6.7f + 1.3f);
            }
            // The cut pushes the saw forward and down, tilts it and adds a faster shake, all
            // scaled by the blend.
            if (blend > 0f) {
                moveZ -= 0.07f * blend;
                moveY -= 0.02f * blend;
                rotX -= 6f * blend;
                moveX += 0.01f * blend * (float) Math.sin(idleTime * 9.7f);
                moveY += 0.008f * blend * (float) Math.sin(idleTime * 12.3f + 0.7f);
                rotZ += 1.2f * blend * (float) Math.sin(idleTime * 8.9f);
            }
            float refuel = refuelProgress(player, partialTick);
            if (refuel >= 0f) {
                // Fades in over the first 15 percent of the refuel and out over the last 15
                // percent.
                float present = smooth(0f, 0.15f, refuel)
                        * (1f - smooth(0.85f, 1f, refuel));
                moveX -= side * 0.10f * present;
                moveY -= 0.16f * present;
                moveZ += 0.05f * present;
                rotZ += side * 28f * present;
                rotX += 12f * present;
            }
            float stall = sputter(player, partialTick);
            if (stall > 0f) {
                moveY += 0.02f * stall * (float) Math.sin(idleTime * 15f);
                rotX += 2f * stall * (float) Math.sin(idleTime * 11f);
            }
            // Translation comes first so the summed offsets are not turned by the rotations.
            poseStack.translate(moveX, moveY, moveZ);
            poseStack.rotate(Axis.XP.rotationDegrees(rotX));
            poseStack.rotate(Axis.ZP.rotationDegrees(rotZ));
            return true;
        }
    }

    public record FrameProperty() implements RangeSelectItemModelProperty {
        /**
         * The property has no fields, so its codec always yields the same instance.
         */
        public static final MapCodec<FrameProperty> MAP_CODEC =
                MapCodec.unit(new FrameProperty());

        @Override
        public float get(ItemStack stack, @Nullable ClientLevel level,
                @Nullable ItemOwner owner, int seed) {
            // Stacks without a player owner, or that are not chainsaws, always show frame 0.
            if (!(owner != null && owner.asLivingEntity() instanceof Player player)
                    || ChainsawItem.of(stack) == null) {
                return 0f;
            }
            // The main hand stack, or for the local player the one captured this tick.
            boolean held = player.getMainHandItem() == stack
                    || (player == Minecraft.getInstance().player && stack == heldAtTick);
            // While cutting, the result cycles 1, 2, 3 every 33 ms; for example, 1000 ms gives 30
            // mod 3 = 0, so frame 1.
            return held && MotorClient.cutting(player)
                    ? 1f + (float) Math.floorMod(Util.getMillis() / 33L, 3L)
                    : 0f;
        }

        @Override
        public MapCodec<FrameProperty> type() {
            return MAP_CODEC;
        }
    }

    /** Fuel gauge bar on the inventory stack, its own tank as max. */
    private static final class FuelGauge implements IItemDecorator {
        @Override
        public boolean render(GuiGraphicsExtractor graphics, Font font, ItemStack stack, int x, int y) {
            // Stacks that are not chainsaws are not drawn on.
            var item = ChainsawItem.of(stack);
            if (item == null) {
                return false;
            }
            var fuel = ChainsawItem.fuel(stack);
            // Vertical bar at the stack's left edge, in ten steps.
            int filled = Math.round(10f * fuel / Math.max(1, item.def().tank()));
            // The dark background spans y+3 to y+13, the same ten pixels the fill grows upward
            // into.
            graphics.fill(x + 1, y + 3, x + 3, y + 13, 0xD0101010);
            if (filled > 0) {
                graphics.fill(x + 1, y + 13 - filled, x + 3, y + 13, 0xFFE3A83A);
            }
            return false;
        }
    }

    /**
     * Key context that is active only in game while holding the chainsaw.
     */
    private enum MotorKeyContext implements IKeyConflictContext {
        INSTANCE;

        @Override
        public boolean isActive() {
            // In game alone is not enough; the chainsaw must also be held in the main hand.
            return KeyConflictContext.IN_GAME.isActive()
                    && MotorClient.holding(Minecraft.getInstance().player);
        }

        @Override
        public boolean conflicts(IKeyConflictContext other) {
            // Reports a conflict only with keys in this same context.
            return this == other;
        }
    }

    /**
     * Two-handed chainsaw pose for player avatars on the main arm, the
     * vanilla item pose while refuelling, without a swing.
     */
    private static final class TwoHandedPose extends AvatarRenderStateModifier {
        /**
         * Leaves the state untouched for avatars that are not players or are not holding the
         * chainsaw.
         */
        @Override
        public <T extends Avatar & ClientAvatarEntity> void accept(T entity, AvatarRenderState state) {
            if (entity instanceof Player player && MotorClient.holding(player)) {
                // ITEM while refuelling, otherwise the crossbow hold, applied only to the main
                // arm.
                var pose = MotorClient.refuelling(OBSERVED.get(player.getId()))
                        ? HumanoidModel.ArmPose.ITEM
                        : HumanoidModel.ArmPose.CROSSBOW_HOLD;
                // Zeroing the swing keeps the two-handed pose steady.
                state.swingAnimation = 0f;
                if (state.mainArm == HumanoidArm.RIGHT) {
                    state.rightArmPose = pose;
                } else {
                    state.leftArmPose = pose;
                }
            }
        }
    }

    /** Submits the item model of the stack in the given display context. */
    private static void renderItem(LivingEntity entity, ItemStack stack,
            ItemDisplayContext context, PoseStack poseStack,
            SubmitNodeCollector collector, int packedLight) {
        // A fresh render state per call, filled by the model resolver for this entity and context.
        var state = new ItemStackRenderState();
        Minecraft.getInstance().getItemModelResolver()
                .updateForLiving(state, stack, context, entity);
        // Drawn without an overlay and with seed 0.
        state.submit(poseStack, collector, packedLight,
                OverlayTexture.NO_OVERLAY, 0);
    }
}
