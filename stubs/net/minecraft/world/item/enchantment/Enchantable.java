// Stand-in for the host's Enchantable: only what b7_gear's stand-in calls; not Minecraft's code.
package net.minecraft.world.item.enchantment;

public record Enchantable(int value) {}
