// Stand-in for the host's ClientPacketListener: only what b7_gear calls; not Minecraft's code.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/** The local client's end of the loopback to the integrated server's player connection. */
public class ClientPacketListener {
    public final ServerGamePacketListenerImpl server;
    private final List<CustomPacketPayload> arrived = new ArrayList<>();

    public ClientPacketListener(ServerGamePacketListenerImpl server) {
        this.server = server;
        server.client = this;
    }

    public void send(CustomPacketPayload payload) {
        NetworkRegistry.handle(NetworkRegistry.transfer(payload, true), true, server.player);
    }

    /** What the server sends waits for the client's next tick. */
    public void handle(CustomPacketPayload payload) { arrived.add(payload); }

    public void tick() {
        List<CustomPacketPayload> now = List.copyOf(arrived);
        arrived.clear();
        for (CustomPacketPayload payload : now) NetworkRegistry.handle(payload, false, Minecraft.getInstance().player);
    }
}
