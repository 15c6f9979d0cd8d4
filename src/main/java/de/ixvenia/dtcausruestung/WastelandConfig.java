/*
 * Declares the server-side injury settings and builds the spec that the entrypoint registers. Each
 * value field is assigned once in the static block, before SPEC is built from the same builder.
 */
package de.ixvenia.dtcausruestung;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class WastelandConfig {
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue PLAYER_BLEEDING;
    public static final ModConfigSpec.DoubleValue BLEED_CHANCE_SCALE;
    public static final ModConfigSpec.BooleanValue FALL_INJURIES;
    public static final ModConfigSpec.DoubleValue SPRAIN_MIN_DAMAGE;
    public static final ModConfigSpec.DoubleValue FRACTURE_MIN_DAMAGE;

    static {
        final ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        // push opens the injuries section, so every key defined until pop lives under it.
        b.comment("Injuries").push("injuries");
        PLAYER_BLEEDING = b.comment("Players may start bleeding from hard melee, projectile and explosion hits.")
                .define("playerBleeding", true);
        BLEED_CHANCE_SCALE = b.comment("Multiplier for every bleeding chance (0 disables, 1 = default).")
                .defineInRange("bleedChanceScale", 1.0, 0.0, 4.0);
        FALL_INJURIES = b.comment("Hard landings may cause sprains or broken bones.").define("fallInjuries", true);
        SPRAIN_MIN_DAMAGE = b.comment("Minimum fall damage (health points) that can sprain an ankle.")
                .defineInRange("sprainMinDamage", 4.0, 1.0, 40.0);
        FRACTURE_MIN_DAMAGE = b.comment("Minimum fall damage (health points) that can break a bone.")
                .defineInRange("fractureMinDamage", 8.0, 1.0, 40.0);
        b.pop();
        // build must come after pop so that the injuries section is closed.
        SPEC = b.build();
    }

    /**
     * Holds only static settings and is never instantiated.
     */
    private WastelandConfig() {
    }
}
