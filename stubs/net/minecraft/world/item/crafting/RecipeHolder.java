// Stand-in for the host's RecipeHolder: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceKey;

public record RecipeHolder<T extends Recipe<?>>(ResourceKey<Recipe<?>> id, T value) {
}
