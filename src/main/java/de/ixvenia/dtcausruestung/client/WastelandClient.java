/*
 * Registers client-only handlers on the mod event bus: a listener that gives the molotov and
 * pipe-bomb entities thrown-item renderers, and the chainsaw client setup.
 */
package de.ixvenia.dtcausruestung.client;

import de.ixvenia.dtcausruestung.registry.ModEntities;

import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * Client-only wiring.
 */
public final class WastelandClient {
    private WastelandClient() {
    }

    public static void register(IEventBus modBus) {
        // The listener only runs if register is called before the renderer registration event
        // fires.
        modBus.addListener(WastelandClient::registerRenderers);
        // Chainsaw client handling, including its sounds.
        MotorClient.register(modBus);
    }

    /**
     * Entity renderers for the throwables.
     */
    private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Both throwables share the thrown-item renderer, which draws each entity as its item.
        event.registerEntityRenderer(ModEntities.MOLOTOV.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ModEntities.PIPE_BOMB.get(), ThrownItemRenderer::new);
    }
}
