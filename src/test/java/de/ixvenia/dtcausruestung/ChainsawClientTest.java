/*
 * These tests drive the chainsaw through the integrated server's local client. A test presses and
 * releases key mappings and advances time with paired client and server ticks. It then reads the
 * outcome from State packets the server sent the player, from the sound manager's played and
 * playing lists, from overlay messages, and from hand and avatar rendering. Static fields share
 * the booted server, both key mappings and the current player. Each test gets a fresh player
 * placed 1000 blocks further along x, and afterwards the keys are released and the client
 * disconnects.
 */
package de.ixvenia.dtcausruestung;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import de.ixvenia.dtcausruestung.client.MotorClient;
import de.ixvenia.dtcausruestung.motor.ChainsawItem;
import de.ixvenia.dtcausruestung.motor.MotorNetwork.State;
import de.ixvenia.dtcausruestung.registry.ModItems;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.model.HumanoidModel.ArmPose;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.StandInLoader;
import org.joml.Matrix4f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The chainsaw on the local client of the integrated server, driven by keys, client and server ticks, and drawing. */
class ChainsawClientTest {
    static final Minecraft mc = Minecraft.getInstance();
    static MinecraftServer server;
    static ServerLevel level;
    /**
     * The refuel mapping is found by its name "key.b7_gear.refuel". orElseThrow makes boot fail
     * outright if no such mapping is registered.
     */
    static KeyMapping attack, refuel;
    static ServerPlayer player;
    /**
     * Grows by 1000 on every join and is never reset, so the first test stands at x 1000.5, the
     * next at 2000.5, and no test meets another's blocks.
     */
    static int x;
    /**
     * The pose is copied when the item is drawn, because the PoseStack matrix changes as rendering
     * continues.
     */
    record Drawn(ItemStackRenderState state, Matrix4f pose) {}

    @BeforeAll
    static void boot() throws Exception {
        // The server must be booted before the overworld or the client's key options are read.
        server = StandInLoader.boot();
        level = server.overworld();
        attack = mc.options.keyAttack;
        refuel = mc.options.keyMappings.stream().filter(key -> key.getName().equals("key.b7_gear.refuel")).findFirst().orElseThrow();
    }

    /** The local client joins at a fresh place, looking along +z. */
    @BeforeEach
    void join() {
        player = new ServerPlayer(server, level);
        player.setPos((x += 1000) + 0.5, 64, 0.5);
        server.getPlayerList().placeNewPlayer(player);
        // Clearing the played list lets each test index its sounds from zero, which the subList
        // and last-element checks rely on.
        mc.getSoundManager().played.clear();
    }

    @AfterEach
    void leave() {
        // Keys are released before disconnecting so the next test never starts with a held attack
        // or refuel key.
        attack.setDown(false);
        refuel.setDown(false);
        mc.disconnect();
        // One client tick after disconnect lets the client process leaving before the next join.
        mc.tick();
    }

    /**
     * Builds a fresh chainsaw from the registry, sets its fuel, and puts it into the given hotbar
     * slot of the current player.
     */
    static ItemStack saw(int slot, int fuel) {
        ItemStack saw = new ItemStack(BuiltInRegistries.ITEM.getValue(DtcAusruestung.id("chainsaw")));
        ChainsawItem.setFuel(saw, fuel);
        player.getInventory().setItem(slot, saw);
        return saw;
    }

    /**
     * Each iteration runs the client tick before the server tick, so a key change made before
     * tick(n) is handled by the client first.
     */
    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            mc.tick();
            server.tickServer();
        }
    }

    static List<Integer> states() {
        // Every received packet is cast to State, so any other packet type sent to the player
        // makes this throw.
        return player.connection.received.stream().map(p -> ((State) p).state()).toList();
    }

    /**
     * Returns only the identifier paths, without namespaces, in the order the sounds were played.
     */
    static List<String> played() { return mc.getSoundManager().played.stream().map(s -> s.getIdentifier().getPath()).toList(); }

    static List<Drawn> drawHands() {
        List<Drawn> drawn = new ArrayList<>();
        // Both hands are rendered at partial tick 1 with packed light 0xF000F0. Each draw is
        // recorded in order with the item state and a snapshot of its pose.
        new ItemInHandRenderer().renderHandsWithItems(1f, new PoseStack(), (pose, state, light, overlay, outline) ->
                drawn.add(new Drawn(state, new Matrix4f(pose.last().pose()))), mc.player, 0xF000F0);
        return drawn;
    }

    /**
     * Builds the third-person render state of the local player at partial tick 1, which arm-pose
     * and swing checks read.
     */
    static AvatarRenderState renderState() { return new AvatarRenderer().createRenderState(mc.player, 1f); }

    @Test
    void attackKeyHoldsTheThrottleAndASlotSwitchReleasesAndPressesAgain() {
        saw(0, 300);
        saw(1, 300);
        attack.setDown(true);
        tick(1);
        player.getInventory().setSelectedSlot(1);
        tick(2);
        attack.setDown(false);
        tick(1);
        // The expected sequence runs as follows. Pressing sends throttle on (1). Switching to slot
        // 1 releases the first saw (0) and presses the second (1). Releasing the key ends with 0.
        assertEquals(List.of(1, 0, 1, 0), states());
        // Each saw lost exactly one unit, from 300 to 299, during its own throttle period.
        assertEquals(List.of(299, 299), List.of(ChainsawItem.fuel(player.getInventory().getItem(0)), ChainsawItem.fuel(player.getInventory().getItem(1))));
    }

    @Test
    void attackClickIsCancelledWithoutSwingUnlessAimedAtANonLivingEntity() {
        saw(0, 300);
        Zombie zombie = new Zombie(EntityType.ZOMBIE, level);
        mc.hitResult = new EntityHitResult(zombie, Vec3.ZERO);
        attack.setDown(true);
        tick(1);
        // Aiming at a living zombie cancels the click: no swing starts and the zombie keeps its
        // full 20 health.
        assertEquals(0f, mc.player.getAttackAnim(1f));
        assertEquals(20f, zombie.getHealth());
        attack.setDown(false);
        mc.hitResult = new EntityHitResult(new ItemEntity(level, 0, 64, 0, ItemStack.EMPTY, 0, 0, 0), Vec3.ZERO);
        attack.setDown(true);
        tick(1);
        // Aiming at an item entity lets the click through, so a swing has begun after one tick.
        assertEquals(1f / 6f, mc.player.getAttackAnim(1f));
        AvatarRenderState sawing = renderState();
        // While the saw is held, the render state hides the swing and shows a crossbow-hold right
        // arm. After switching away from the saw, the swing reappears at 1/6.
        assertEquals(List.of(0f, ArmPose.CROSSBOW_HOLD, ArmPose.EMPTY), List.of(sawing.swingAnimation, sawing.rightArmPose, sawing.leftArmPose));
        player.getInventory().setSelectedSlot(1);
        assertEquals(1f / 6f, renderState().swingAnimation);
    }

    @Test
    void refuelKeySendsOneRequestPerTenTicksAndOnlyWhileHoldingTheSaw() {
        saw(0, 300);
        // The first press happens with the empty slot 1 selected, so it sends no request.
        player.getInventory().setSelectedSlot(1);
        refuel.setDown(true);
        tick(1);
        player.getInventory().setSelectedSlot(0);
        refuel.setDown(false);
        tick(1);
        // No message yet shows that neither the press in slot 1 nor the release in slot 0
        // triggered a refuel.
        assertEquals(0, player.overlayMessages.size());
        refuel.setDown(true);
        tick(1);
        refuel.setDown(false);
        refuel.setDown(true);
        tick(1);
        // Counting ticks from the test's start, the press at tick 3 sends one request, answered
        // with tank_full because the tank holds 300. Releasing and pressing again before tick 4 is
        // ignored.
        assertEquals(List.of(Component.translatable("motor.b7_gear.tank_full").toString()), player.overlayMessages.stream().map(Object::toString).toList());
        refuel.setDown(false);
        tick(8);
        refuel.setDown(true);
        tick(1);
        // The next press lands at tick 13, ten ticks after the first request, and is accepted.
        assertEquals(2, player.overlayMessages.size());
        // By default the refuel key is the keyboard's Y key.
        refuel.setDown(false);
        tick(9);
        // The raw keyboard Y event is set after nine more ticks, so it lands at tick 23, again ten
        // ticks after the last accepted request.
        KeyMapping.set(InputConstants.Type.KEYBOARD, InputConstants.KEY_Y, true);
        tick(1);
        assertEquals(3, player.overlayMessages.size());
    }

    @Test
    void soundsFollowThrottleContactReleaseAndTheEmptyMotor() {
        ItemStack saw = saw(0, 300);
        // The log sits one block up and two blocks along +z from the player, which is the block
        // the saw reaches.
        level.setBlock(new BlockPos(x, 65, 2), Blocks.OAK_LOG.defaultBlockState(), 3);
        attack.setDown(true);
        tick(1);
        // On the first throttle tick a one-shot rev-up and a looping free spin start.
        assertEquals(List.of("chainsaw.rev_up", "chainsaw.free_spin"), played());
        tick(1);
        // On the second tick the saw reaches the log. It starts the looping work sound, a one-shot
        // wood hit, and a looping wood contact sound.
        assertEquals(List.of("chainsaw.work", "chainsaw.hit.wood", "chainsaw.contact.wood"), played().subList(2, 5));
        // The looping flags belong, in order, to rev_up, free_spin, work, hit.wood and
        // contact.wood.
        assertEquals(List.of(false, true, true, false, true), mc.getSoundManager().played.subList(0, 5).stream().map(SoundInstance::isLooping).toList());
        attack.setDown(false);
        tick(7);
        // The rev-down is the latest sound seven ticks after release, and idle follows one tick
        // later.
        assertEquals("chainsaw.rev_down", played().get(played().size() - 1));
        tick(1);
        assertEquals("chainsaw.idle", played().get(played().size() - 1));
        // After release, idle is the only looping sound still playing.
        assertEquals(List.of("chainsaw.idle"), mc.getSoundManager().playing.stream().filter(SoundInstance::isLooping).map(s -> s.getIdentifier().getPath()).toList());
        ChainsawItem.setFuel(saw, 1);
        attack.setDown(true);
        // With one unit of fuel, fuel_out is the latest sound after three ticks of throttle, and
        // empty_start comes on the next tick.
        tick(3);
        assertEquals("chainsaw.fuel_out", played().get(played().size() - 1));
        tick(1);
        assertEquals("chainsaw.empty_start", played().get(played().size() - 1));
    }

    @Test
    void gaugeFrameAndFirstPersonTransformFollowTheMotor() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        graphics.renderItemDecorations(mc.font, saw(0, 150), 10, 20);
        // Each fill is x1, y1, x2, y2 and colour for an item drawn at 10, 20. A dark background
        // spans y 23 to 33. At 150 of 300 fuel, half of that 10-pixel height is filled, so the
        // fill starts at y 28.
        assertEquals(List.of(List.of(11, 23, 13, 33, 0xD0101010), List.of(11, 28, 13, 33, 0xFFE3A83A)),
                graphics.fills.stream().map(f -> Arrays.stream(f).boxed().toList()).toList());
        // The idle hand is drawn after one tick with the key up, before the throttle is pressed.
        tick(1);
        Drawn idle = drawHands().get(0);
        assertEquals("item/chainsaw", idle.state().model.getPath());
        attack.setDown(true);
        tick(2);
        Drawn cutting = drawHands().get(0);
        assertTrue(cutting.state().model.getPath().matches("item/chainsaw_frame_[123]"));
        // m32 holds the z translation of the first drawn item. After two throttle ticks it lies
        // 0.07 * 2 / 3 (about 0.047) further into negative z than idle.
        assertEquals(-0.72f, idle.pose().m32(), 1e-6f);
        assertEquals(-0.72f - 0.07f * 2f / 3f, cutting.pose().m32(), 1e-6f);
    }

    @Test
    void refuellingShowsTheItemPoseAndTheCanInTheFreeOffHand() {
        // The saw starts empty so that the refuel request is accepted and the refuel pose shows.
        ItemStack saw = saw(0, 0);
        player.getInventory().setItem(5, new ItemStack(ModItems.GAS_CAN.get()));
        refuel.setDown(true);
        tick(2);
        assertEquals(ArmPose.ITEM, renderState().rightArmPose);
        List<Drawn> drawn = drawHands();
        // Only the saw and the gas can from slot 5 are drawn, with the can in the free off hand
        // using the first-person left-hand display context.
        assertEquals(List.of(saw, player.getInventory().getItem(5)), drawn.stream().map(d -> d.state().stack).toList());
        assertEquals(ItemDisplayContext.FIRST_PERSON_LEFT_HAND, drawn.get(1).state().displayContext);
    }

    @Test
    void loggingOutFadesTheMotorSoundsAtOnce() throws Exception {
        saw(0, 150);
        player.getInventory().setItem(5, new ItemStack(ModItems.GAS_CAN.get()));
        refuel.setDown(true);
        tick(2);
        assertTrue(played().contains("chainsaw.refuel"));
        // OBSERVED is a private static map in MotorClient, read by reflection. Tests only check
        // whether it is empty.
        Field observed = MotorClient.class.getDeclaredField("OBSERVED");
        observed.setAccessible(true);
        assertFalse(((Map<?, ?>) observed.get(null)).isEmpty());
        mc.disconnect();
        // Disconnecting alone empties the map, with no client tick in between.
        assertTrue(((Map<?, ?>) observed.get(null)).isEmpty());
        // Only the sound engine ticks, so no client tick's own cleanup can stand in for LoggingOut.
        mc.getSoundManager().tick();
        // One sound-engine tick after logout, the refuel sound is no longer among the playing
        // sounds.
        assertEquals(List.of(), mc.getSoundManager().playing.stream().filter(s -> s.getIdentifier().getPath().equals("chainsaw.refuel")).toList());
    }
}
