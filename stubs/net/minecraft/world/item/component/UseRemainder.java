// Stand-in for the host's UseRemainder: only what b7_gear's stand-in calls; not Minecraft's code.
package net.minecraft.world.item.component;

import net.minecraft.world.item.ItemStack;

public record UseRemainder(ItemStack convertInto) {}
