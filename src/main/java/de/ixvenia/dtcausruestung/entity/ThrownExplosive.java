/*
 * Turns a thrown item into a one-shot area effect. The variant depends only on the entity type it
 * was spawned with: the registered molotov type gives a fire burst, and every other type gives a
 * pipe-bomb blast. On impact, only the server copy runs the variant's effect, and then the
 * projectile is discarded so the effect cannot fire again. The default item is picked by the same
 * type check, so item and behaviour always match.
 */
package de.ixvenia.dtcausruestung.entity;

import de.ixvenia.dtcausruestung.registry.ModEffects;
import de.ixvenia.dtcausruestung.registry.ModEntities;
import de.ixvenia.dtcausruestung.registry.ModItems;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;

/**
 * Eine geworfene Rohrbombe oder Molotow-Flasche.
 *
 * <p>Beim Aufprall: Mini-Explosion ohne Blockschaden bzw. Feuerstoß, danach
 * wird das Geschoss entfernt. Wesen im Feld: Blutung bzw. Brandschaden.
 */
public final class ThrownExplosive extends ThrowableItemProjectile {

    public ThrownExplosive(EntityType<? extends ThrownExplosive> type, Level level) {
        super(type, level);
    }

    public ThrownExplosive(EntityType<? extends ThrownExplosive> type, LivingEntity owner,
            Level level, ItemStack stack) {
        super(type, owner, level, stack);
    }

    /**
     * Only an exact match with the registered molotov type counts, so any other type that uses
     * this class behaves as a pipe bomb.
     */
    private boolean molotov() {
        return getType() == ModEntities.MOLOTOV.get();
    }

    @Override
    protected Item getDefaultItem() {
        // orElseThrow throws if the item lookup finds nothing under the id, so both ids must be
        // registered before a projectile needs its default item.
        return molotov() ? ModItems.byId("molotov").orElseThrow()
                : ModItems.byId("pipe_bomb").orElseThrow();
    }

    @Override
    protected double getDefaultGravity() {
        // This is the downward pull added each tick, and raising it shortens the throwing arc.
        return 0.05;
    }

    @Override
    protected void onHit(HitResult result) {
        // The base hit handling runs first, and the area effect is added on top of it.
        super.onHit(result);
        // Client copies and already removed projectiles stop here, so the effect runs at most once
        // per projectile and only on the server.
        if (!(level() instanceof ServerLevel serverLevel) || isRemoved()) {
            return;
        }
        if (molotov()) {
            burst(serverLevel);
        } else {
            blast(serverLevel);
        }
        // Discarding comes after the effect because burst and blast read this entity's position
        // and bounding box.
        discard();
    }

    /** Molotow: Feuer-Nebel + brennbare Wesen in engem Umkreis. */
    private void burst(ServerLevel level) {
        level.playSound(null, getX(), getY(), getZ(), SoundEvents.GLASS_BREAK,
                SoundSource.NEUTRAL, 1.0F, 0.9F);
        level.playSound(null, getX(), getY(), getZ(), SoundEvents.FIRECHARGE_USE,
                SoundSource.NEUTRAL, 1.0F, 0.8F);
        level.sendParticles(ParticleTypes.FLAME, getX(), getY() + 0.2, getZ(),
                60, 1.4, 0.3, 1.4, 0.04);
        level.sendParticles(ParticleTypes.LARGE_SMOKE, getX(), getY() + 0.4, getZ(),
                18, 1.0, 0.4, 1.0, 0.02);
        // The box reaches 3 blocks sideways and 1.5 up and down, and only serves as a prefilter. A
        // box corner lies about 4.24 blocks out, which the 3.2 distance check below rejects.
        AABB zone = getBoundingBox().inflate(3.0, 1.5, 3.0);
        for (LivingEntity living : level.getEntitiesOfClass(LivingEntity.class, zone,
                LivingEntity::isAlive)) {
            if (living.distanceTo(this) > 3.2) {
                continue;
            }
            // Direkttreffer frisst härter
            living.igniteForSeconds(living.distanceTo(this) < 1.6 ? 8 : 5);
            // Within 1.6 blocks a target gets 8 seconds of fire and 3.0 damage, and from 1.6 to
            // 3.2 it gets 5 seconds and 1.5. For example, at distance 2.0 that is 5 seconds and
            // 1.5. The onFire source counts as fire damage, so fire-reduction handlers apply to
            // it.
            living.hurtServer(level, damageSources().onFire(),
                    living.distanceTo(this) < 1.6 ? 3.0F : 1.5F);
        }
    }

    /** Pipe-Bomb: kontrollierte Mini-Detonation + Wucht + Blutung. */
    private void blast(ServerLevel level) {
        // Radius 2.8 with this entity as source and no fire, and the NONE interaction leaves
        // blocks intact while the explosion still hurts nearby entities.
        level.explode(this, getX(), getY(), getZ(), 2.8F, false,
                Level.ExplosionInteraction.NONE); // Lärm + Partikel, kein Blockschaden
        // The box is inflated by 4 on every axis, and the 4.0 distance check trims its corners.
        AABB zone = getBoundingBox().inflate(4.0);
        for (LivingEntity living : level.getEntitiesOfClass(LivingEntity.class, zone,
                LivingEntity::isAlive)) {
            if (living.distanceTo(this) > 4.0) {
                continue;
            }
            // Each living entity in range rolls on its own with a 60% chance. Hits set a fixed
            // 600-tick bleed at amplifier 1, credited to the thrower, and do not step up an
            // existing bleed the way InjuryEvents.addBleeding does.
            if (random.nextFloat() < 0.6F) {
                living.addEffect(new MobEffectInstance(ModEffects.BLEEDING, 600, 1), getOwner());
            }
        }
    }
}
