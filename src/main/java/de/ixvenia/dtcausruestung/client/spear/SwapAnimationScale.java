/*
 * Looks up the stack's item registry key and scales the swap animation only when the namespace is
 * b7_gear and the path is one of the eight listed names, with no other lookup or state involved.
 */
package de.ixvenia.dtcausruestung.client.spear;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Skalierungsfaktor der Wechselanimation: Speere 1,95, alles andere 1. */
public final class SwapAnimationScale {
    private static final float SPEAR_SCALE = 1.95f;

    /** Die {@code b7_gear}-Speere. */
    private static final Set<String> SPEARS = Set.of("primitive_spear", "pitchfork_spear", "screwdriver_spear",
            "bottle_spear", "knife_spear", "machete_glaive", "iron_spear", "steel_spear");

    private SwapAnimationScale() {}

    /** Skalierungsfaktor für {@code stack}; 1 für leere Stacks und Nicht-Speere. */
    public static float of(final ItemStack stack) {
        if (stack == null || stack.isEmpty()) return 1f;
        ResourceLocation item = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // Both parts must match, so an item with a listed path in another namespace keeps scale 1.
        return "b7_gear".equals(item.getNamespace()) && SPEARS.contains(item.getPath()) ? SPEAR_SCALE
                : 1f;
    }
}
