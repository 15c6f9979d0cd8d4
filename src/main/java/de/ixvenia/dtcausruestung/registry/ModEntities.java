/*
 * Registers two thrown entity types, molotov and pipe bomb. Both are built by the same
 * ThrownExplosive constructor with identical settings, so the entity type alone tells them apart.
 */
package de.ixvenia.dtcausruestung.registry;

import de.ixvenia.dtcausruestung.entity.ThrownExplosive;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEntities {
    public static final DeferredRegister.Entities ENTITIES =
        DeferredRegister.createEntities("b7_gear");

    /**
     * A small 0.3 by 0.3 hitbox and no loot table. Clients track it within 4 chunks, and position
     * updates go out every 10 ticks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ThrownExplosive>> MOLOTOV =
        ENTITIES.registerEntityType("molotov", ThrownExplosive::new, MobCategory.MISC,
            builder -> builder.noLootTable()
                .sized(0.3F, 0.3F)
                .clientTrackingRange(4)
                .updateInterval(10));
    /**
     * The same settings as the molotov, so both projectiles behave alike in size and network
     * tracking.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ThrownExplosive>> PIPE_BOMB =
        ENTITIES.registerEntityType("pipe_bomb", ThrownExplosive::new, MobCategory.MISC,
            builder -> builder.noLootTable()
                .sized(0.3F, 0.3F)
                .clientTrackingRange(4)
                .updateInterval(10));

    private ModEntities() {
    }
}
