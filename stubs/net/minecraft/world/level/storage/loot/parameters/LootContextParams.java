// Stand-in for the host's LootContextParams: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.Identifier;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.phys.Vec3;

public final class LootContextParams {
    public static final ContextKey<Vec3> ORIGIN = new ContextKey<>(Identifier.fromNamespaceAndPath("minecraft", "origin"));

    private LootContextParams() {
    }
}
