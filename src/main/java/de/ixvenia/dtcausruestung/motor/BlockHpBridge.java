/*
 * Lets the chainsaw damage b7_core block hit points through reflection, so this class loads and
 * runs without b7_core classes on the classpath. resolve looks up the API method, the MINING kind,
 * the result accessors and the SAW penetration once, on the first call to available or damage.
 * damage then invokes the API and maps the outcome to a Result. Any failure during the lookup or
 * during a call leaves the static damage method null, and every later call reports UNAVAILABLE so
 * the caller keeps vanilla cutting.
 */
package de.ixvenia.dtcausruestung.motor;

import de.ixvenia.dtcausruestung.DtcAusruestung;

import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModList;

/**
 * Optionale Anbindung der Kettensaege an die Block-Lebenspunkte von b7_core. Der Zugriff laeuft
 * ueber Reflexion: ohne b7_core oder bei einem Fehler bleibt es beim Vanilla-Schneiden.
 */
public final class BlockHpBridge {
    private BlockHpBridge() {}

    /**
     * The static fields are shared by all calls, and a null damage method means the bridge is
     * unusable.
     */
    private static boolean resolved;
    private static Method damage;
    private static Object miningKind;
    private static double penetration;
    private static Method accepted;
    private static Method destroyed;

    private static synchronized void resolve() {
        if (resolved) return;
        // The flag is set before the lookup starts, so a failing lookup is not retried. The
        // synchronized modifier keeps concurrent first calls from resolving twice.
        resolved = true;
        if (!ModList.get().isLoaded("b7_core")) return;
        try {
            Class<?> api = Class.forName("de.ixvenia.dtccore.api.BlockHpApi");
            Class<?> kindClass = Class.forName("de.ixvenia.dtccore.api.BlockHpApi$DamageKind");
            Class<?> result = Class.forName("de.ixvenia.dtccore.api.BlockHpApi$DamageResult");
            damage = api.getMethod("damage", ServerLevel.class, BlockPos.class, double.class, double.class,
                    kindClass, ServerPlayer.class);
            // The enum constant is obtained through its reflective valueOf, because the enum type
            // is only known at runtime.
            miningKind = kindClass.getMethod("valueOf", String.class).invoke(null, "MINING");
            accepted = result.getMethod("accepted");
            destroyed = result.getMethod("destroyed");
            // A missing profile only zeroes penetration and keeps the bridge usable.
            try { // Panzerungsdurchdringung aus dem SAW-Profil, falls vorhanden
                Object sawProfile = Class.forName("de.ixvenia.dtccore.blockhp.BlockDamageProfiles")
                        .getField("SAW").get(null);
                penetration = ((Number) sawProfile.getClass().getMethod("armorPenetration")
                        .invoke(sawProfile)).doubleValue();
            } catch (RuntimeException | ReflectiveOperationException soft) {
                penetration = 0D; // ohne Profilwert keine Durchdringung
            }
        } catch (RuntimeException | LinkageError | ReflectiveOperationException soft) {
            DtcAusruestung.LOGGER.warn("DTC Core block HP not usable for the chainsaw ({}), using vanilla cutting", soft.toString());
            // damage may already have been assigned before a later lookup step failed, so it is
            // cleared to mark the bridge unusable.
            damage = null;
        }
    }

    public static boolean available() {
        resolve();
        return damage != null;
    }

    /**
     * REJECTED means the API declined the hit; DAMAGED and DESTROYED report whether the block
     * survived it.
     */
    enum Result { UNAVAILABLE, REJECTED, DAMAGED, DESTROYED }

    /** Fuegt dem Block ueber b7_core Schaden zu; UNAVAILABLE, wenn die Anbindung fehlt oder ausfaellt. */
    static Result damage(ServerLevel level, BlockPos startPos, double amount, ServerPlayer player) {
        resolve();
        if (damage == null) return Result.UNAVAILABLE;
        try {
            // The argument order matches the signature resolved for damage, with amount and
            // penetration passed as doubles.
            Object outcome = damage.invoke(null, level, startPos, amount, penetration, miningKind, player);
            if (!(boolean) accepted.invoke(outcome)) return Result.REJECTED;
            return (boolean) destroyed.invoke(outcome) ? Result.DESTROYED : Result.DAMAGED;
        } catch (RuntimeException | LinkageError | ReflectiveOperationException soft) {
            DtcAusruestung.LOGGER.warn("DTC Core block HP call failed ({}), using vanilla cutting", soft.toString());
            // After one failed call the bridge stays disabled and returns UNAVAILABLE without
            // trying again.
            damage = null;
            return Result.UNAVAILABLE;
        }
    }
}
