/*
 * Declares the mod's data component register and one integer component, "fuel", carried on item
 * stacks.
 */
package de.ixvenia.dtcausruestung.registry;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.util.ExtraCodecs;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModComponents {
    public static final DeferredRegister.DataComponents COMPONENTS =
        DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "b7_gear");

    /**
     * Saved values must lie in 0 to 900, so a stored 901 fails to decode. Clients receive the
     * value as a variable-length int. ignoreSwapAnimation stops a changing value from replaying
     * the held-item swap animation.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> FUEL =
        COMPONENTS.registerComponentType("fuel", builder -> builder
            .persistent(ExtraCodecs.intRange(0, 900))
            .networkSynchronized(ByteBufCodecs.VAR_INT)
            .cacheEncoding()
            .ignoreSwapAnimation());

    private ModComponents() {
    }
}
