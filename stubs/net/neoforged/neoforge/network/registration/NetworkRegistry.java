// Stand-in for NeoForge's NetworkRegistry: the registered payloads and their loopback transfer; not NeoForge's code.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import org.jspecify.annotations.Nullable;

public final class NetworkRegistry {
    static final Map<Identifier, PayloadRegistrar.Registration<?>> TO_SERVER = new HashMap<>(), TO_CLIENT = new HashMap<>();

    private NetworkRegistry() {}

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> PayloadRegistrar.Registration<T> registration(T payload, boolean toServer) {
        var registration = (PayloadRegistrar.Registration<T>) (toServer ? TO_SERVER : TO_CLIENT).get(payload.type().id());
        if (registration == null) throw new UnsupportedOperationException("Payload " + payload.type().id() + " is not registered to go to the " + (toServer ? "server" : "client"));
        return registration;
    }

    /** The payload on the wire: its codec writes it into a buffer, the other side reads it back from there. */
    public static <T extends CustomPacketPayload> T transfer(T payload, boolean toServer) {
        var codec = registration(payload, toServer).codec();
        ByteBuf buffer = Unpooled.buffer();
        try {
            codec.encode(buffer, payload);
            T read = codec.decode(buffer);
            if (buffer.isReadable()) throw new IllegalStateException("Payload " + payload.type().id() + " left " + buffer.readableBytes() + " bytes unread");
            return read;
        } finally {
            buffer.release();
        }
    }

    /** The receiving side hands a payload to the handler registered for its direction. */
    public static <T extends CustomPacketPayload> void handle(T payload, boolean toServer, @Nullable Player player) {
        registration(payload, toServer).handler().handle(payload, new IPayloadContext() {
            // The loopback delivers on the main thread already, so queued work runs at once.
            @Override public CompletableFuture<Void> enqueueWork(Runnable task) {
                task.run();
                return CompletableFuture.completedFuture(null);
            }

            @Override public Player player() { return player; }
        });
    }
}
