// Stand-in for the host's ServerGamePacketListenerImpl: only what b7_gear calls; not Minecraft's code.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.jspecify.annotations.Nullable;

/** The server's end of a player's connection; the client's end is the local client, or none for a remote one. */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    /** Every payload that reached this player's client, as read back from the wire. */
    public final List<CustomPacketPayload> received = new ArrayList<>();
    public @Nullable ClientPacketListener client;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    public void send(CustomPacketPayload payload) {
        CustomPacketPayload read = NetworkRegistry.transfer(payload, false);
        received.add(read);
        if (client != null) client.handle(read);
    }
}
