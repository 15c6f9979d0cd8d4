// Stand-in for the host's LootContextParamSets: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.util.context.ContextKeySet;

public final class LootContextParamSets {
    public static final ContextKeySet CHEST = new ContextKeySet.Builder().required(LootContextParams.ORIGIN).build();

    private LootContextParamSets() {
    }
}
