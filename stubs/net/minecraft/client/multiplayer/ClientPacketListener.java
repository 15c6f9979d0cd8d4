// Stand-in for the host's ClientPacketListener: only what b7_gear calls; not Minecraft's code.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public class ClientPacketListener {
    public final List<CustomPacketPayload> sent = new ArrayList<>();
}
