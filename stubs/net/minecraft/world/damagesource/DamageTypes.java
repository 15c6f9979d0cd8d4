// Stand-in for the host's DamageTypes: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public interface DamageTypes {
    ResourceKey<DamageType> ON_FIRE = register("on_fire", new DamageType("onFire", 0.0F));
    ResourceKey<DamageType> PLAYER_ATTACK = register("player_attack", new DamageType("player", 0.1F));

    private static ResourceKey<DamageType> register(String name, DamageType type) {
        ResourceKey<DamageType> key = ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(name));
        Registry.register(BuiltInRegistries.DAMAGE_TYPE, key, type);
        return key;
    }
}
