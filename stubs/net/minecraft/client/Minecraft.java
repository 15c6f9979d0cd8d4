// Stand-in for the host's Minecraft client: only what b7_gear calls; not Minecraft's code.
package net.minecraft.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EntityType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.IItemDecorator;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterRangeSelectItemModelPropertyEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.renderstate.AvatarRenderStateModifier;
import net.neoforged.neoforge.client.renderstate.RegisterRenderStateModifiersEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.jspecify.annotations.Nullable;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public @Nullable ClientLevel level;
    public @Nullable LocalPlayer player;
    public @Nullable HitResult hitResult;
    public final Options options = new Options();
    public final Gui gui = new Gui();
    public final Font font = new Font();
    public boolean windowActive = true;
    private final SoundManager soundManager = new SoundManager();
    private final ItemModelResolver itemModelResolver = new ItemModelResolver();
    public final Map<Item, IClientItemExtensions> itemExtensions = new HashMap<>();
    public final Map<Item, List<IItemDecorator>> itemDecorators = new HashMap<>();
    public final List<AvatarRenderStateModifier> avatarModifiers = new ArrayList<>();
    public final Map<EntityType<?>, EntityRendererProvider<?>> entityRenderers = new HashMap<>();

    public static Minecraft getInstance() { return INSTANCE; }
    public @Nullable ClientPacketListener getConnection() { return player == null ? null : player.connection; }
    public boolean isWindowActive() { return windowActive; }
    public SoundManager getSoundManager() { return soundManager; }
    public ItemModelResolver getItemModelResolver() { return itemModelResolver; }

    /** The client's start: the mods register their keys, renderers, item extensions, decorators, item properties and render state modifiers. */
    public void load(IEventBus modBus) {
        options.keyMappings.addAll(modBus.post(new RegisterKeyMappingsEvent()).keys);
        entityRenderers.putAll(modBus.post(new EntityRenderersEvent.RegisterRenderers()).renderers);
        itemExtensions.putAll(modBus.post(new RegisterClientExtensionsEvent()).items);
        itemDecorators.putAll(modBus.post(new RegisterItemDecorationsEvent()).decorators);
        itemModelResolver.rangeSelectProperties.putAll(modBus.post(new RegisterRangeSelectItemModelPropertyEvent()).properties);
        avatarModifiers.addAll(modBus.post(new RegisterRenderStateModifiersEvent()).avatarModifiers);
    }

    /** This client joins the integrated server as the given player: it gets its level and its local player. */
    public void connect(ServerPlayer server) {
        // Minecraft has no such method, since a real client gets its level and local player
        // through the network login.
        level = new ClientLevel();
        player = new LocalPlayer(level, new ClientPacketListener(server.connection));
    }

    /** Leaving: LoggingOut, the player leaves the server, the client drops its level and player. */
    public void disconnect() {
        if (player == null) return;
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        player.source.getServer().getPlayerList().remove(player.source);
        player.discard();
        level = null;
        player = null;
        hitResult = null;
    }

    /** One client tick: what the server sent, the level's entities, the attack key's clicks, the sounds, then ClientTickEvent.Post. */
    public void tick() {
        if (player != null) {
            player.connection.tick();
            if (level != null) level.update(player);
            // Only attack clicks are consumed here, whereas Minecraft's own key handling also
            // works through the use, inventory, hotbar and other keys, and holds attacks back
            // during its miss cooldown.
            if (gui.screen() == null) while (options.keyAttack.consumeClick()) startAttack();
        }
        soundManager.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** A left click: the input event may cancel it; otherwise the aimed entity is attacked or the aimed block hit, and the hand swings. */
    private void startAttack() {
        var event = NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(0, options.keyAttack, InteractionHand.MAIN_HAND));
        if (!event.isCanceled()) {
            // The attack and the block hit go straight to the server player here, whereas in
            // Minecraft the client's game mode sends them to the server, and in survival a block
            // hit only starts breaking, which carries on over later ticks.
            if (hitResult instanceof EntityHitResult hit) player.source.attack(hit.getEntity());
            if (hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK) player.source.gameMode.handleBlockBreakAction(hit.getBlockPos());
        }
        if (!event.isCanceled() || event.shouldSwingHand()) player.swing(InteractionHand.MAIN_HAND);
    }
}
