// Stand-in for the host's Rarity: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.item;

public enum Rarity {
    COMMON, UNCOMMON
}
