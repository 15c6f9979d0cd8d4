/*
 * Registers every chainsaw sound event once in a static block and serves them by cue, by surface
 * contact and by hit through three lookups. Each lookup picks one of two parallel maps, and the
 * b7_core check behind that choice runs once and is then cached.
 */
package de.ixvenia.dtcausruestung.registry;

import de.ixvenia.dtcausruestung.DtcAusruestung;
import de.ixvenia.dtcausruestung.motor.MotorContact;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Sound-Definitionen der Kettensaege. Jeder Cue-, Kontakt- und Treffer-Sound wird zweifach
 * registriert: als {@code chainsaw.<name>} und als {@code chainsaw.dtc.<name>}. Ist {@code b7_core}
 * geladen, liefern die Zugriffsmethoden die {@code dtc}-Variante, sonst die einfache.
 */
public final class ModSounds {

    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, "b7_gear");

    /**
     * Each constant yields paths from its lower-case name; for example, REV_UP gives
     * chainsaw.rev_up and chainsaw.dtc.rev_up, so 20 cue sounds are registered.
     */
    public enum Cue {
        START, IDLE, REV_UP, FREE_SPIN, WORK, REV_DOWN, STOP, FUEL_OUT, EMPTY_START, REFUEL
    }

    private static final Map<Cue, DeferredHolder<SoundEvent, SoundEvent>> CUES =
            new EnumMap<>(Cue.class);
    private static final Map<Cue, DeferredHolder<SoundEvent, SoundEvent>> CORE_CUES =
            new EnumMap<>(Cue.class);
    private static final Map<MotorContact, DeferredHolder<SoundEvent, SoundEvent>> CONTACT =
            new EnumMap<>(MotorContact.class);
    private static final Map<MotorContact, DeferredHolder<SoundEvent, SoundEvent>> CORE_CONTACT =
            new EnumMap<>(MotorContact.class);
    private static final Map<MotorContact, DeferredHolder<SoundEvent, SoundEvent>> HIT =
            new EnumMap<>(MotorContact.class);
    private static final Map<MotorContact, DeferredHolder<SoundEvent, SoundEvent>> CORE_HIT =
            new EnumMap<>(MotorContact.class);

    /**
     * Null until the first lookup, then holds the load result, so ModList is queried only once.
     */
    private static Boolean core;

    static {
        for (Cue cue : Cue.values()) {
            String name = cue.name().toLowerCase(Locale.ROOT);
            CUES.put(cue, register("chainsaw." + name));
            CORE_CUES.put(cue, register("chainsaw.dtc." + name));
        }
        for (MotorContact contact : MotorContact.values()) {
            // NONE gets no sounds, so contact and hit find no holder for it and throw when called
            // with NONE.
            if (contact == MotorContact.NONE) continue;
            CONTACT.put(contact, register("chainsaw.contact." + contact.key()));
            HIT.put(contact, register("chainsaw.hit." + contact.key()));
            CORE_CONTACT.put(contact, register("chainsaw.dtc.contact." + contact.key()));
            CORE_HIT.put(contact, register("chainsaw.dtc.hit." + contact.key()));
        }
    }

    private static boolean core() {
        if (core == null) core = ModList.get().isLoaded("b7_core");
        return core;
    }

    private ModSounds() {}

    private static DeferredHolder<SoundEvent, SoundEvent> register(String path) {
        // Each sound uses variable range, and its registry name matches its sound id.
        return SOUNDS.register(path, () -> SoundEvent.createVariableRangeEvent(DtcAusruestung.id(path)));
    }

    public static SoundEvent cue(Cue cue) {
        // Example: with b7_core loaded, cue(IDLE) returns chainsaw.dtc.idle; otherwise it returns
        // chainsaw.idle.
        return (core() ? CORE_CUES : CUES).get(cue).get();
    }

    public static SoundEvent contact(MotorContact contact) {
        return (core() ? CORE_CONTACT : CONTACT).get(contact).get();
    }

    public static SoundEvent hit(MotorContact contact) {
        return (core() ? CORE_HIT : HIT).get(contact).get();
    }
}
