// Stand-in for the host's Repairable: only what b7_gear's stand-in calls; not Minecraft's code.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.HolderSet;
import net.minecraft.world.item.Item;

public record Repairable(HolderSet<Item> items) {}
