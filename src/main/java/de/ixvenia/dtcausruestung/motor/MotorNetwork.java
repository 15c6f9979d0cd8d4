/*
 * Registers three payloads under one version. Throttle and refuel requests flow from client to
 * server and are handed to MotorService, and motor state flows back to the client. Each handler
 * defers its work with enqueueWork instead of running inside the network callback. The server
 * handlers act only when the sender is a ServerPlayer.
 */
package de.ixvenia.dtcausruestung.motor;

import de.ixvenia.dtcausruestung.DtcAusruestung;
import de.ixvenia.dtcausruestung.client.MotorClient;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Declares and handles the Motor's three packet channels.
 */
public final class MotorNetwork {

    /**
     * Passed to the registrar as the version of all three channels.
     */
    public static final String VERSION = "1";

    private MotorNetwork() {
    }

    public static void register(final RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(VERSION);
        registrar.playToServer(Throttle.TYPE, Throttle.STREAM_CODEC, (payload, context) ->
            context.enqueueWork(() -> {
                // The pattern check both filters out senders that are not server players and gives
                // MotorService the typed player it needs.
                if (context.player() instanceof ServerPlayer player) {
                    MotorService.throttle(player, payload.held());
                }
            }));
        registrar.playToServer(Refuel.TYPE, Refuel.STREAM_CODEC, (payload, context) ->
            context.enqueueWork(() -> {
                if (context.player() instanceof ServerPlayer player) {
                    MotorService.refuel(player);
                }
            }));
        // State packets are handed to MotorClient.accept through the client's work queue.
        registrar.playToClient(State.TYPE, State.STREAM_CODEC, (payload, context) ->
            context.enqueueWork(() -> MotorClient.accept(payload)));
    }

    /**
     * The held state of the Motor's throttle.
     */
    public record Throttle(boolean held) implements CustomPacketPayload {

        public static final CustomPacketPayload.Type<Throttle> TYPE =
            new CustomPacketPayload.Type<>(DtcAusruestung.id("motor_throttle"));

        /**
         * Encodes the single held flag as one boolean.
         */
        public static final StreamCodec<ByteBuf, Throttle> STREAM_CODEC =
            StreamCodec.composite(
                ByteBufCodecs.BOOL, Throttle::held,
                Throttle::new);

        @Override
        public CustomPacketPayload.Type<Throttle> type() {
            return TYPE;
        }
    }

    /**
     * A single refuel request.
     */
    public record Refuel() implements CustomPacketPayload {

        public static final CustomPacketPayload.Type<Refuel> TYPE =
            new CustomPacketPayload.Type<>(DtcAusruestung.id("motor_refuel"));

        /**
         * A unit codec writes no bytes and decodes to this one shared instance, since the request
         * carries no data.
         */
        public static final StreamCodec<ByteBuf, Refuel> STREAM_CODEC = StreamCodec.unit(new Refuel());

        @Override
        public CustomPacketPayload.Type<Refuel> type() {
            return TYPE;
        }
    }

    /**
     * Motor state sent to the client: the acting entity, the motor state, the
     * refuel ticks and the contact.
     */
    public record State(int actor, int state, int refuelTicks, int contact) implements CustomPacketPayload {

        /**
         * Values carried in the state field. The integer codec does not check them, so a receiver
         * may still see other numbers.
         */
        public static final int IDLE = 0;
        public static final int CUTTING = 1;
        public static final int REFUELLING = 2;
        public static final int EMPTY = 3;

        public static final CustomPacketPayload.Type<State> TYPE =
            new CustomPacketPayload.Type<>(DtcAusruestung.id("motor_state"));

        /**
         * Four variable-length ints are written and read in field order, so changing that order
         * changes the wire format for both sides.
         */
        public static final StreamCodec<ByteBuf, State> STREAM_CODEC =
            StreamCodec.composite(
                ByteBufCodecs.VAR_INT, State::actor,
                ByteBufCodecs.VAR_INT, State::state,
                ByteBufCodecs.VAR_INT, State::refuelTicks,
                ByteBufCodecs.VAR_INT, State::contact,
                State::new);

        @Override
        public CustomPacketPayload.Type<State> type() {
            return TYPE;
        }
    }
}
