/*
 * Bootstraps the mod when the loader constructs it. It maps legacy registry ids onto current ones,
 * attaches the deferred registers and setup listeners to the mod event bus, and registers the
 * server config. It then installs gameplay handlers on the game event bus. Alias setup comes first
 * in the constructor, and client visuals are hooked up only on the client distribution.
 */
package de.ixvenia.dtcausruestung;

import com.mojang.logging.LogUtils;

import de.ixvenia.dtcausruestung.client.WastelandClient;
import de.ixvenia.dtcausruestung.content.WastelandCatalog;
import de.ixvenia.dtcausruestung.event.ArmorFeatureEvents;
import de.ixvenia.dtcausruestung.event.ArrowEvents;
import de.ixvenia.dtcausruestung.event.InjuryEvents;
import de.ixvenia.dtcausruestung.motor.MotorNetwork;
import de.ixvenia.dtcausruestung.motor.MotorService;
import de.ixvenia.dtcausruestung.qa.QaProbe;
import de.ixvenia.dtcausruestung.registry.ModComponents;
import de.ixvenia.dtcausruestung.registry.ModCreativeTab;
import de.ixvenia.dtcausruestung.registry.ModEffects;
import de.ixvenia.dtcausruestung.registry.ModEntities;
import de.ixvenia.dtcausruestung.registry.ModItems;
import de.ixvenia.dtcausruestung.registry.ModLootModifiers;
import de.ixvenia.dtcausruestung.registry.ModSounds;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.DispenserBlock;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

/** Mod entrypoint: wires event buses, registries, config and optional client visuals. */
@Mod(DtcAusruestung.MOD_ID)
public final class DtcAusruestung {
    public static final String MOD_ID = "b7_gear";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Called by the loader with this mod's own event bus and container; the body only registers
     * work for later events rather than doing that work now.
     */
    public DtcAusruestung(final IEventBus modBus, final ModContainer modContainer) {
        // Aliases map the legacy "dtc_wasteland" ids onto this mod's ids.
        final String legacy = "dtc_wasteland";
        // The flag passed is true only when no mod with the id survival_instinct is loaded.
        ModItems.addAliases(!ModList.get().isLoaded("survival_instinct"));
        ModComponents.COMPONENTS.addAlias(Identifier.fromNamespaceAndPath(legacy, "fuel"), id("fuel"));
        for (final String path : new String[] {"bleeding", "sprain", "fracture", "splinted", "painkiller", "adrenaline"}) {
            ModEffects.EFFECTS.addAlias(Identifier.fromNamespaceAndPath(legacy, path), id(path));
        }
        for (final String path : new String[] {"molotov", "pipe_bomb"}) {
            ModEntities.ENTITIES.addAlias(Identifier.fromNamespaceAndPath(legacy, path), id(path));
        }
        // Deferred registers on the mod bus.
        ModComponents.COMPONENTS.register(modBus);
        ModSounds.SOUNDS.register(modBus);
        ModEffects.EFFECTS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModLootModifiers.SERIALIZERS.register(modBus);
        ModEntities.ENTITIES.register(modBus);
        ModCreativeTab.TABS.register(modBus);

        // The event type this listener receives is inferred from the parameter of
        // MotorNetwork.register.
        modBus.addListener(MotorNetwork::register);
        // Dispensers shoot the mod's arrows and bolts through WastelandArrowItem.asProjectile.
        modBus.addListener(FMLCommonSetupEvent.class, event -> event.enqueueWork(() -> WastelandCatalog.AMMO.forEach(
                ammo -> DispenserBlock.registerProjectileBehavior(ModItems.byId(ammo.id()).orElseThrow()))));
        // SERVER: the server's values apply per world and are sent to connected clients.
        modContainer.registerConfig(ModConfig.Type.SERVER, WastelandConfig.SPEC);

        // Handlers installed here listen to in-game events, unlike the lifecycle and registry
        // listeners on modBus above.
        final IEventBus gameBus = NeoForge.EVENT_BUS;
        InjuryEvents.install(gameBus);
        ArmorFeatureEvents.install(gameBus);
        ArrowEvents.install(gameBus);
        MotorService.install(gameBus);
        QaProbe.install(gameBus);

        // Keeps client-only classes from being loaded on a dedicated server.
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            WastelandClient.register(modBus);
        }
    }

    /**
     * Builds an id in this mod's namespace, e.g. id("fuel") gives b7_gear:fuel.
     */
    public static Identifier id(final String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
