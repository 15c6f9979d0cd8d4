// Stand-in for b7_core's BlockHpProfile: only what b7_gear calls; not b7_core's code.
package de.ixvenia.dtccore.blockhp;

/** A managed block's material and its full hit points. */
public record BlockHpProfile(BlockMaterial material, double hp) {}
