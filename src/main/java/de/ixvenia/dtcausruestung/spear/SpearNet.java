package de.ixvenia.dtcausruestung.spear;

import de.ixvenia.dtcausruestung.DtcAusruestung;
import de.ixvenia.dtcausruestung.client.spear.SpearClient;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Network payloads of the spear: the client requests a stab, and the server tells the
 * trackers about kinetic hits.
 */
public final class SpearNet {

    private SpearNet() {
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        // Both sides must register the same version string for these payloads to be accepted.
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(Stab.TYPE, Stab.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> {
                    // Requests without a server player are ignored.
                    if (context.player() instanceof ServerPlayer player) {
                        SpearCombat.stab(player);
                    }
                }));
        registrar.playToClient(KineticHit.TYPE, KineticHit.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> SpearClient.onKineticHit(payload.entity())));
    }

    /** Tells the wielder and everyone tracking it that its kinetic attack hit something. */
    static void kineticHit(LivingEntity entity) {
        // Carries only the network id. The wielder receives it too when it is a player.
        PacketDistributor.sendToPlayersTrackingEntityAndSelf(entity, new KineticHit(entity.getId()), new CustomPacketPayload[0]);
    }

    /** A stab request from the client; carries nothing. */
    public record Stab() implements CustomPacketPayload {
        public static final Type<Stab> TYPE = new Type<>(DtcAusruestung.id("spear_stab"));
        /**
         * Writes no bytes and always decodes to the same instance.
         */
        public static final StreamCodec<ByteBuf, Stab> STREAM_CODEC = StreamCodec.unit(new Stab());

        @Override
        public Type<Stab> type() {
            return TYPE;
        }
    }

    /** Feedback for an entity that hit something kinetically with the spear. */
    public record KineticHit(int entity) implements CustomPacketPayload {
        public static final Type<KineticHit> TYPE = new Type<>(DtcAusruestung.id("spear_kinetic_hit"));
        /**
         * The entity's network id, written as a var int.
         */
        public static final StreamCodec<ByteBuf, KineticHit> STREAM_CODEC = ByteBufCodecs.VAR_INT.map(KineticHit::new, KineticHit::entity);

        @Override
        public Type<KineticHit> type() {
            return TYPE;
        }
    }

}
