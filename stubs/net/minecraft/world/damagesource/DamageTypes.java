// Stand-in for the host's DamageTypes: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.damagesource;

import java.util.ArrayList;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;

public interface DamageTypes {
    ResourceKey<DamageType> ON_FIRE = register("on_fire", new DamageType("onFire", 0.0F),
            DamageTypeTags.IS_FIRE, DamageTypeTags.BYPASSES_ARMOR, DamageTypeTags.BYPASSES_SHIELD);
    ResourceKey<DamageType> GENERIC = register("generic", new DamageType("generic", 0.0F), DamageTypeTags.BYPASSES_ARMOR, DamageTypeTags.BYPASSES_SHIELD);
    ResourceKey<DamageType> FALL = register("fall", new DamageType("fall", 0.0F),
            DamageTypeTags.IS_FALL, DamageTypeTags.BYPASSES_ARMOR, DamageTypeTags.BYPASSES_SHIELD);
    ResourceKey<DamageType> MOB_ATTACK = register("mob_attack", new DamageType("mob", 0.1F));
    ResourceKey<DamageType> PLAYER_ATTACK = register("player_attack", new DamageType("player", 0.1F));
    ResourceKey<DamageType> ARROW = register("arrow", new DamageType("arrow", 0.1F), DamageTypeTags.IS_PROJECTILE);
    ResourceKey<DamageType> EXPLOSION = register("explosion", new DamageType("explosion", 0.1F), DamageTypeTags.IS_EXPLOSION);
    ResourceKey<DamageType> PLAYER_EXPLOSION = register("player_explosion", new DamageType("explosion.player", 0.1F), DamageTypeTags.IS_EXPLOSION);

    /**
     * The type is registered into a global built-in registry and its tags are attached in code. In
     * Minecraft, damage types and their tags come from registry data, and DamageTypes only
     * declares keys.
     */
    @SafeVarargs
    private static ResourceKey<DamageType> register(String name, DamageType type, TagKey<DamageType>... tags) {
        ResourceKey<DamageType> key = ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(name));
        Holder.Reference<DamageType> holder = Registry.registerForHolder(BuiltInRegistries.DAMAGE_TYPE, key.identifier(), type);
        for (TagKey<DamageType> tag : tags) BuiltInRegistries.DAMAGE_TYPE.tags.computeIfAbsent(tag, t -> new ArrayList<>()).add(holder);
        return key;
    }
}
