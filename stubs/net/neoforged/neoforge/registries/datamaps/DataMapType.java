// Stand-in for NeoForge's DataMapType: only what b7_gear calls; not NeoForge's code.
package net.neoforged.neoforge.registries.datamaps;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** Names a data map of registry R with values T; the values live in Registry.dataMaps. */
public record DataMapType<R, T>(ResourceKey<? extends Registry<R>> registryKey, Identifier id) {
}
