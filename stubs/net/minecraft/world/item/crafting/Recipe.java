// Stand-in for the host's Recipe: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.item.crafting;

public interface Recipe<T> {
}
