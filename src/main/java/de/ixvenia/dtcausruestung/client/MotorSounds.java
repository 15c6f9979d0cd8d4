package de.ixvenia.dtcausruestung.client;

import de.ixvenia.dtcausruestung.motor.ChainsawItem;
import de.ixvenia.dtcausruestung.motor.MotorContact;
import de.ixvenia.dtcausruestung.registry.ModSounds;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;

import org.jspecify.annotations.Nullable;

/**
 * Chainsaw sounds: one-shots at starts, stops and contact changes, and looping voices (idle,
 * free-spin, work, contact) that follow each sawing player. Driven from the client tick with
 * each saw's input.
 */
final class MotorSounds {
    /**
     * Ticks after the engine starts before the idle loop begins. Pressing the throttle ends this
     * wait at once.
     */
    private static final int START_TICKS = 30;
    /**
     * Ticks the rev-down sound holds back the idle loop.
     **/
    private static final int REV_DOWN_TICKS = 7;
    /**
     * Shared source for the per-cut pitch variation.
     */
    private static final RandomSource RANDOM = RandomSource.create();

    private MotorSounds() {}

    /**
     * Per-saw audio state, keyed by entity id only.
     **/
    private static final Map<Integer, Voice> VOICES = new HashMap<>();

    /**
     * Fades out every voice, including refuel sounds, and forgets all saws.
     **/
    static void clear() {
        // Refuel sounds are faded over a single tick here, faster than in tick().
        VOICES.values().forEach(voice -> {
            voice.silence();
            if (voice.refuel != null) {
                voice.refuel.fadeOut(1);
            }
        });
        VOICES.clear();
    }

    /**
     * Plays a non-looping sound that follows the player.
     **/
    static void oneShot(Player actor, SoundEvent sound, float volume) {
        follow(actor, sound, false, volume, 0, 1f);
    }

    /**
     * One sound-relevant sample of a saw.
     **/
    record Input(boolean throttle, MotorContact contact, boolean refuelling, boolean fuelled) {}

    /**
     * Advances every voice. A voice whose player is gone or no longer in {@code inputs} is faded
     * out, with a stop sound if it was still running and the player still exists; all others are
     * updated from their input.
     **/
    static void tick(Minecraft minecraft, long gameTime, Map<Player, Input> inputs) {
        // Entries are removed through the iterator, the only safe way to drop them while iterating
        // the map.
        Iterator<Map.Entry<Integer, Voice>> vanished = VOICES.entrySet().iterator();
        while (vanished.hasNext()) {
            Map.Entry<Integer, Voice> gone = vanished.next();
            // This is null when there is no level or the id no longer resolves to a player; either
            // way the voice is dropped.
            Player left = minecraft.level == null ? null
                    : minecraft.level.getEntity(gone.getKey()) instanceof Player player ? player : null;
            if (left != null && inputs.containsKey(left)) continue;
            Voice voice = gone.getValue();
            // The stop sound plays only for an engine that was still running and a player still in
            // the world.
            if (voice.running && left != null && !left.isRemoved()) oneShot(left, ModSounds.cue(ModSounds.Cue.STOP), 1f);
            voice.silence();
            if (voice.refuel != null) voice.refuel.fadeOut(2); // never strand the refuel layer
            vanished.remove();
        }
        // Stale voices are dropped first, then every player in inputs gets a voice, created on
        // first sight.
        inputs.forEach((actor, input) -> update(gameTime, actor,
                VOICES.computeIfAbsent(actor.getId(), k -> new Voice()), input));
    }

    private static void update(long gameTime, Player actor, Voice voice, Input input) {
        // Only the start of refuelling plays the sound. The handle just marks that it has already
        // been started.
        if (input.refuelling() && voice.refuel == null) {
            voice.refuel = follow(actor, ModSounds.cue(ModSounds.Cue.REFUEL), false, 1f, 0, 1f);
        } else if (!input.refuelling() && voice.refuel != null) {
            // Dropping the handle lets the next refuelling start a fresh sound.
            voice.refuel = null; // the sound plays out on its own
        }
        // The throttle alone counts as running even when unfuelled, but refuelling always stops
        // the engine.
        boolean running = (input.fuelled() || input.throttle()) && !input.refuelling();
        if (!running) {
            // The stop sound plays only when refuelling interrupts a running engine. Other
            // shutdowns are silent apart from the fades.
            if (voice.running && input.refuelling()) oneShot(actor, ModSounds.cue(ModSounds.Cue.STOP), 1f);
            voice.running = false;
            voice.silence();
            return;
        }
        if (!voice.running) {
            voice.running = true;
            voice.idleFrom = gameTime + START_TICKS;
            // No start sound when the throttle is already pressed.
            voice.starting = input.throttle() ? null
                    : follow(actor, ModSounds.cue(ModSounds.Cue.START), false, 1f, 0, 1f);
        }
        // Throttle cuts the start sound short and allows idling right away.
        if (input.throttle() && voice.starting != null) {
            voice.starting.fadeOut(2);
            voice.starting = null;
            voice.idleFrom = gameTime;
        }
        // Throttle with contact gives WORK and throttle alone gives FREE. Without the throttle,
        // IDLE starts once idleFrom is reached; before that there is no loop.
        var base = input.throttle() ? input.contact() != MotorContact.NONE ? Base.WORK : Base.FREE
                : gameTime >= voice.idleFrom ? Base.IDLE : Base.NONE;
        if (base != voice.base) {
            // This is true when the previous base was a revving one, so FREE and WORK can switch
            // without a rev sound.
            boolean engaged = voice.base == Base.FREE || voice.base == Base.WORK;
            boolean revving = base == Base.FREE || base == Base.WORK;
            if (revving && !engaged) {
                // Each new cut gets a slightly different pitch.
                voice.pitch = 0.95f + RANDOM.nextFloat() * 0.1f;
                follow(actor, ModSounds.cue(ModSounds.Cue.REV_UP), false, 1f, 0, voice.pitch);
            }
            if (engaged && !revving) {
                follow(actor, ModSounds.cue(ModSounds.Cue.REV_DOWN), false, 1f, 0, voice.pitch);
                // With base NONE and idleFrom 7 ticks ahead, a later tick computes IDLE and starts
                // the idle loop.
                voice.idleFrom = gameTime + REV_DOWN_TICKS;
                base = Base.NONE; // no loop until the rev-down tail ends
            }
            // The old loop fades over 3 ticks while the new one fades in.
            if (voice.loop != null) voice.loop.fadeOut(3);
            voice.loop = switch (base) {
                case NONE -> null;
                case IDLE -> follow(actor, ModSounds.cue(ModSounds.Cue.IDLE), true, 0.65f, 4, 1f);
                case FREE -> follow(actor, ModSounds.cue(ModSounds.Cue.FREE_SPIN), true, 0.9f, 3, voice.pitch);
                case WORK -> follow(actor, ModSounds.cue(ModSounds.Cue.WORK), true, 1f, 3, voice.pitch);
            };
            voice.base = base;
        }
        // Contact layer: only while the throttle is pressed.
        var contact = !input.throttle() ? MotorContact.NONE : input.contact();
        if (contact != voice.contact) {
            if (voice.contactLoop != null) voice.contactLoop.fadeOut(2);
            voice.contactLoop = null;
            if (contact != MotorContact.NONE) {
                follow(actor, ModSounds.hit(contact), false, 0.9f, 0, 1f); // brief impact hit as the teeth land
                voice.contactLoop = follow(actor, ModSounds.contact(contact), true, 0.8f, 2, 1f);
            }
            voice.contact = contact;
        }
    }

    /**
     * Starts a voice that follows the actor and returns its handle.
     **/
    private static Follow follow(Player actor, SoundEvent sound, boolean looping, float volume, int fadeIn, float pitch) {
        var voice = new Follow(actor, sound, looping, volume, fadeIn, pitch);
        Minecraft.getInstance().getSoundManager().play(voice);
        return voice;
    }

    /**
     * The saw's base loop states.
     **/
    private enum Base {NONE, IDLE, FREE, WORK}

    /**
     * Per-saw voice state. Silencing fades the voices instead of cutting them.
     **/
    private static final class Voice {
        boolean running;
        long idleFrom;
        Base base = Base.NONE;
        @Nullable
        Follow loop;
        MotorContact contact = MotorContact.NONE;
        @Nullable
        Follow contactLoop;
        @Nullable
        Follow starting;
        @Nullable
        Follow refuel;
        float pitch = 1f;

        /**
         * Resets base and contact to NONE so the next running tick rebuilds the loops. It leaves
         * running and refuel alone.
         */
        void silence() {
            if (loop != null) loop.fadeOut(3);
            if (contactLoop != null) contactLoop.fadeOut(2);
            if (starting != null) starting.fadeOut(4);
            loop = null;
            contactLoop = null;
            starting = null;
            base = Base.NONE;
            contact = MotorContact.NONE;
        }
    }

    /**
     * Sound instance that follows its actor; plays once or loops. A loop fades out once the actor
     * is removed, dead or no longer holds a chainsaw.
     **/
    static final class Follow extends AbstractTickableSoundInstance {
        private final Player actor;
        private final float full;
        private final int fadeIn;
        private int age;
        private int fadeOutTicks = -1;
        private float fadeOutFrom;
        private int fadeOutAge;

        Follow(Player actor, SoundEvent sound, boolean looping, float volume, int fadeIn, float pitch) {
            super(sound, SoundSource.PLAYERS, SoundInstance.createUnseededRandom());
            this.actor = actor;
            this.full = volume;
            this.fadeIn = fadeIn;
            this.looping = looping;
            this.delay = 0;
            // Starts just above zero; a sound whose starting volume is zero is skipped by the
            // sound engine.
            this.volume = fadeIn > 0 ? 0.0001f : volume;
            this.pitch = pitch;
            this.x = actor.getX();
            this.y = actor.getY();
            this.z = actor.getZ();
        }

        /**
         * Starts a linear fade to silence over the given ticks; ignored while a fade is running.
         **/
        void fadeOut(int ticks) {
            // The first fade wins, so a later call cannot shorten or restart a fade in progress.
            if (fadeOutTicks < 0) {
                // At least 1 tick, which keeps the division in tick() away from zero.
                fadeOutTicks = Math.max(1, ticks);
                fadeOutFrom = volume;
                fadeOutAge = 0;
            }
        }

        @Override
        public void tick() {
            age++;
            boolean gone = actor.isRemoved() || !actor.isAlive();
            if (gone || ChainsawItem.of(actor.getMainHandItem()) == null) {
                // One-shots keep playing to their end; only loops are cut.
                if (looping) fadeOut(2);
            }
            // Once the actor is gone, the sound stays at its last known position.
            if (!gone) {
                x = actor.getX();
                y = actor.getY();
                z = actor.getZ();
            }
            if (fadeOutTicks >= 0) {
                fadeOutAge++;
                // This fades linearly. For example, from 0.9 over 3 ticks the volume goes 0.6,
                // 0.3, 0, and then the sound stops.
                volume = fadeOutFrom * Math.max(0f, 1f - (float) fadeOutAge / fadeOutTicks);
                if (fadeOutAge >= fadeOutTicks) stop();
            } else {
                // This ramps up linearly. For example, full 0.65 with fadeIn 4 gives 0.1625,
                // 0.325, 0.4875, then 0.65.
                volume = fadeIn > 0 && age <= fadeIn ? Math.max(0.0001f, full * (float) age / fadeIn) : full;
            }
        }
    }
}
