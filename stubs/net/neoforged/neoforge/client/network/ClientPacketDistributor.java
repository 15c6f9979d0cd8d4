// Stand-in for NeoForge's ClientPacketDistributor: only what b7_gear calls; not NeoForge's code.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class ClientPacketDistributor {
    private ClientPacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        var connection = Minecraft.getInstance().getConnection();
        if (connection == null) throw new IllegalStateException("Cannot send payloads to the server without a connection");
        connection.send(payload);
        for (CustomPacketPayload more : payloads) connection.send(more);
    }
}
