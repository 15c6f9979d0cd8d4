package de.ixvenia.dtcausruestung.compat;

import de.ixvenia.dtcausruestung.DtcAusruestung;

import java.lang.reflect.Method;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;

/**
 * Optional integration with other DTC mods. Nothing here references their classes directly.
 */
public final class DtcCompat {
    /**
     * DTC Core's food poisoning effect.
     */
    private static final Identifier CORE_INFECTION = Identifier.fromNamespaceAndPath("b7_core", "food_poisoning");

    /**
     * Whether DTC Survival is loaded.
     */
    public static boolean survivalLoaded() {
        // Checked by mod id, so no class from that mod is touched.
        return ModList.get().isLoaded("b7_survival");
    }

    /**
     * Removes DTC Core's food poisoning effect, if that effect is registered.
     */
    public static void removeInfection(LivingEntity entity) {
        // When the effect is not registered, for example because DTC Core is absent, nothing
        // happens.
        BuiltInRegistries.MOB_EFFECT.get(CORE_INFECTION)
            .ifPresent(infection -> entity.removeEffect(infection));
    }

    /**
     * Clears a player's bloody hands through DTC Core's hygiene API, if available.
     * No-op for non-players.
     */
    public static void cleanHands(LivingEntity entity) {
        if (entity instanceof Player player) {
            Method clearBloody = clearBloodyMethod();
            if (clearBloody != null) {
                try {
                    // Invoked as a static method, so there is no receiver.
                    clearBloody.invoke(null, player);
                } catch (RuntimeException | ReflectiveOperationException e) {
                    DtcAusruestung.LOGGER.debug("DTC Core hygiene API call failed", e);
                }
            }
        }
    }

    /**
     * These are volatile for the double-checked lookup below. The separate flag keeps a null
     * result from being looked up again.
     */
    private static volatile Method clearBloody;
    private static volatile boolean clearBloodyResolved;

    /**
     * Resolved reflectively once; null when DTC Core or its hygiene API is missing.
     */
    private static Method clearBloodyMethod() {
        if (!clearBloodyResolved) {
            synchronized (DtcCompat.class) {
                if (!clearBloodyResolved) {
                    if (ModList.get().isLoaded("b7_core")) {
                        try {
                            clearBloody = Class.forName("de.ixvenia.dtccore.api.HygieneApi")
                                .getMethod("clearBloody", Player.class);
                        } catch (LinkageError | ReflectiveOperationException e) {
                            DtcAusruestung.LOGGER.info("DTC Core hygiene API not available: {}", e.toString());
                        }
                    }
                    // Set even when the lookup failed or the mod is absent, so resolution happens
                    // at most once.
                    clearBloodyResolved = true;
                }
            }
        }
        return clearBloody;
    }

    private DtcCompat() {
    }
}
