// Stand-in for b7_core's BlockDamageProfiles: only what b7_gear calls; not b7_core's code.
package de.ixvenia.dtccore.blockhp;

public final class BlockDamageProfiles {
    public record Profile(double armorPenetration) {}
    public static final Profile SAW = new Profile(0.5D);
    private BlockDamageProfiles() {}
}
