package de.ixvenia.dtcausruestung.spear;

import de.ixvenia.dtcausruestung.item.WastelandWeaponItem;

import it.unimi.dsi.fastutil.objects.Object2LongMap;
import it.unimi.dsi.fastutil.objects.Object2LongOpenHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Interaction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/**
 * Spear combat for players and mobs: the player's stab requested from the client, and the
 * kinetic hits detected every tick while a spear is in use.
 */
public final class SpearCombat {

    public static final SoundEvent USE_SOUND = SoundEvents.ARMOR_EQUIP_GENERIC.value();
    public static final SoundEvent HIT_SOUND = SoundEvents.TRIDENT_HIT;
    public static final SoundEvent ATTACK_SOUND = SoundEvents.TRIDENT_THROW.value();

    /** Per wielder: the game time each entity was last stabbed during the current use. */
    private static final Map<LivingEntity, Object2LongMap<Entity>> RECENT = new WeakHashMap<>();

    private SpearCombat() {
    }

    /** The spear spec of the stack, or null when it is not a spear. */
    @Nullable
    public static SpearSpec spec(ItemStack stack) {
        return stack.getItem() instanceof WastelandWeaponItem weapon ? weapon.spear() : null;
    }

    public static boolean isSpear(ItemStack stack) {
        return spec(stack) != null;
    }

    public static void startUsing(LivingEntity entity) {
        if (isSpear(entity.getUseItem())) {
            RECENT.put(entity, new Object2LongOpenHashMap<>());
        }
    }

    public static void stopUsing(LivingEntity entity) {
        RECENT.remove(entity);
    }

    static boolean wasRecentlyStabbed(LivingEntity entity, Entity target, int ticks) {
        Object2LongMap<Entity> stabbed = RECENT.get(entity);
        if (stabbed == null || !stabbed.containsKey(target)) {
            return false;
        }
        return entity.level().getGameTime() - stabbed.getLong(target) < ticks;
    }

    static void rememberStabbedEntity(LivingEntity entity, Entity target) {
        Object2LongMap<Entity> stabbed = RECENT.get(entity);
        if (stabbed != null) {
            stabbed.put(target, entity.level().getGameTime());
        }
    }

    /** Velocity per second; non-player passengers use the motion of their root vehicle. */
    static Vec3 motion(Entity entity) {
        Entity movementSource = !(entity instanceof Player) && entity.isPassenger() ? entity.getRootVehicle() : entity;
        return knownSpeed(movementSource).scale(20.0);
    }

    private static Vec3 knownSpeed(Entity entity) {
        if (entity instanceof Player player && player.getVehicle() == null) {
            return player instanceof ServerPlayer ? player.getKnownMovement() : player.getDeltaMovement();
        }
        if (entity.getControllingPassenger() instanceof Player controllingPlayer && entity.isAlive()) {
            return knownSpeed(controllingPlayer);
        }
        return new Vec3(entity.getX() - entity.xo, entity.getY() - entity.yo, entity.getZ() - entity.zo);
    }

    static Vec3 headLook(Entity entity) {
        return Vec3.directionFromRotation(entity.getXRot(), entity.getYHeadRot());
    }

    /**
     * Called every tick of spear use. Once the wind-up has passed, detects kinetic hits from
     * the wielder's speed along its look direction relative to each target.
     */
    public static void kineticTick(ItemStack stack, int remaining, LivingEntity entity, EquipmentSlot slot) {
        // Use ticks so far. For example, a duration of 72000 with 71980 remaining gives 20.
        int useTicks = stack.getUseDuration(entity) - remaining;
        // No kinetic hits during the 13-tick wind-up.
        if (useTicks < SpearSpec.DELAY_TICKS) {
            return;
        }
        // Counted from the end of the wind-up, so 20 use ticks give 7. Each condition's window is
        // measured from here.
        int actionTicks = useTicks - SpearSpec.DELAY_TICKS;
        Vec3 look = entity.getLookAngle();
        // Forward speed in blocks per second. It is negative when moving backwards, which fails
        // every condition with a positive minimum.
        double speed = look.dot(motion(entity));
        // Non-players need a fifth of each speed threshold. Knockback's 5.1 becomes 1.02 for a
        // mob.
        float factor = entity instanceof Player ? 1f : 0.2f;
        // Base value only, without modifiers, unlike the stab, which uses the full attribute
        // value.
        double baseDamage = entity.getAttributeBaseValue(Attributes.ATTACK_DAMAGE);
        boolean hitAny = false;
        for (Entity rawTarget : hitEntitiesAlong(entity, target -> canHitEntity(entity, target))) {
            // Dragon parts resolve to the dragon, so the cooldown below lets only its first part
            // per contact through.
            Entity target = rawTarget instanceof EnderDragonPart part ? part.parentMob : rawTarget;
            // A target touched within the last 10 ticks is skipped.
            if (wasRecentlyStabbed(entity, target, SpearSpec.CONTACT_COOLDOWN_TICKS)) {
                continue;
            }
            // Recorded before the conditions are tested, so mere contact starts the cooldown.
            rememberStabbedEntity(entity, target);
            // Closing speed along the wielder's look, floored at 0 when the target pulls away
            // faster.
            double relativeSpeed = Math.max(0, speed - look.dot(motion(target)));
            boolean dismount = SpearSpec.DISMOUNT.test(actionTicks, speed, relativeSpeed, factor);
            boolean knockback = SpearSpec.KNOCKBACK.test(actionTicks, speed, relativeSpeed, factor);
            boolean attackDamage = SpearSpec.DAMAGE.test(actionTicks, speed, relativeSpeed, factor);
            if (dismount || knockback || attackDamage) {
                // Example: base 5 and relative speed 7.3 give 5 + floor(6.57) = 11. The damage is
                // passed on even when only knockback or dismount apply, and then it is not dealt.
                float damage = (float) baseDamage + Mth.floor(relativeSpeed * SpearSpec.DAMAGE_MULTIPLIER);
                hitAny |= stabAttack(entity, slot, target, damage, attackDamage, knockback, dismount);
            }
        }
        if (hitAny) {
            // Sent at most once per tick, however many targets were hit.
            SpearNet.kineticHit(entity);
        }
    }

    // ---- Player melee attack from the client -------------------------------------------------

    /** Stabs with the mainhand spear when the attack is charged. */
    public static void stab(ServerPlayer player) {
        // Needs a spear in the main hand and a full charge, with 5 as the base time.
        if (!isSpear(player.getItemInHand(InteractionHand.MAIN_HAND)) || cannotAttackWithItem(player, 5)) {
            return;
        }
        float baseDamage = (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE);
        boolean hitAny = false;
        // Every entity along the line is hit, not only the nearest.
        for (Entity target : hitEntitiesAlong(player, candidate -> canHitEntity(player, candidate))) {
            // A stab always damages and knocks back, and never dismounts.
            hitAny |= stabAttack(player, EquipmentSlot.MAINHAND, target, baseDamage, true, true, false);
        }
        // Reset even when nothing was hit.
        player.resetAttackStrengthTicker();
        SoundEvent sound = hitAny ? HIT_SOUND : ATTACK_SOUND;
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(), sound, player.getSoundSource(), 1f, 1f);
        // Shown to the trackers only, not sent back to the swinging player.
        player.swing(InteractionHand.MAIN_HAND, false);
    }

    /** Whether the player's attack cooldown is not yet full. */
    public static boolean cannotAttackWithItem(Player player, int baseTime) {
        return player.getAttackStrengthScale(baseTime) < 1f;
    }

    /**
     * Applies one stab hit from any attacker (player or mob): optional damage, knockback and
     * dismount, the weapon's hurt-enemy hooks and the post-attack enchantment effects.
     *
     * @return whether the dismount or damage affected the target
     */
    static boolean stabAttack(LivingEntity entity, EquipmentSlot slot, Entity target, float damage,
                              boolean attackDamage, boolean knockback, boolean dismount) {
        // Off the server nothing happens and no hit is reported.
        if (!(entity.level() instanceof ServerLevel serverLevel)) {
            return false;
        }
        ItemStack stack = entity.getItemBySlot(slot);
        DamageSource source = entity instanceof Player player
                ? serverLevel.damageSources().playerAttack(player)
                : serverLevel.damageSources().mobAttack(entity);
        // Enchantments adjust the damage before it is applied.
        damage = EnchantmentHelper.modifyDamage(serverLevel, stack, target, source, damage);
        target.getDeltaMovement();
        // A dismount-flagged hit reports success even when the target rides nothing.
        boolean success = dismount;
        // hurt is only called when damage is enabled.
        boolean attackHurtTarget = attackDamage && target.hurt(source, damage);
        success |= attackHurtTarget;

        // Knockback applies even if the hurt call failed.
        if (knockback) {
            // A fixed push first, then the one from the knockback attribute and enchantments.
            causeExtraKnockback(entity, target, 0.4F);
            causeExtraKnockback(entity, target, knockback(entity, serverLevel, target, source));
        }
        if (dismount && target.isPassenger()) {
            success = true;
            target.stopRiding();
        }
        // The hurt-enemy hooks run for any living target, whether or not damage was dealt. Players
        // go through the stack, mobs through the item directly.
        if (target instanceof LivingEntity livingTarget) {
            if (entity instanceof Player player) {
                if (stack.hurtEnemy(livingTarget, player)) {
                    stack.postHurtEnemy(livingTarget, player);
                }
            } else if (stack.getItem().hurtEnemy(stack, livingTarget, entity)) {
                stack.getItem().postHurtEnemy(stack, livingTarget, entity);
            }
        }
        // Post-attack enchantment effects only follow a hurt that landed.
        if (attackHurtTarget) {
            EnchantmentHelper.doPostAttackEffects(serverLevel, target, source);
        }

        if (!success) {
            return false;
        }
        // Only a successful hit becomes the attacker's last hurt mob.
        entity.setLastHurtMob(target);
        return true;
    }

    /** Shoves a living target away from the attacker along the attacker's facing. */
    static void causeExtraKnockback(LivingEntity entity, Entity target, float knockback) {
        // Non-positive strengths and non-living targets are ignored, and then the attacker keeps
        // its speed.
        if (knockback <= 0f || !(target instanceof LivingEntity livingTarget)) {
            return;
        }
        // Yaw in degrees converted to radians. The push follows the attacker's facing.
        livingTarget.knockback(knockback, Mth.sin(entity.getYRot() * (float) (Math.PI / 180.0)),
                -Mth.cos(entity.getYRot() * (float) (Math.PI / 180.0)));
        // Dampens the attacker's horizontal motion.
        entity.setDeltaMovement(entity.getDeltaMovement().multiply(0.6, 1, 0.6));
    }

    /** Half the attacker's knockback attribute, modified by the weapon's enchantments. */
    static float knockback(LivingEntity entity, ServerLevel serverLevel, Entity target, DamageSource source) {
        float base = (float) entity.getAttributeValue(Attributes.ATTACK_KNOCKBACK);
        // Example: attribute 1 with no enchantments gives 0.5.
        return EnchantmentHelper.modifyKnockback(serverLevel, entity.getWeaponItem(), target, source, base) / 2f;
    }

    /**
     * Whether an entity may be hit at all: living, an interaction entity or hittable by
     * projectiles, not a player the attacker may not harm, and not riding the same vehicle.
     */
    public static boolean canHitEntity(Entity attacker, Entity target) {
        // Dead targets are rejected first, interaction entities included.
        if (!target.isAlive()) {
            return false;
        }
        // Interaction entities count even though the projectile check below is skipped for them.
        if (target instanceof Interaction) {
            return true;
        }
        if (!target.canBeHitByProjectile()) {
            return false;
        }
        if (target instanceof Player targetPlayer && attacker instanceof Player attackerPlayer
                && !attackerPlayer.canHarmPlayer(targetPlayer)) {
            return false;
        }
        return !attacker.isPassengerOfSameVehicle(target);
    }

    /**
     * The entities along the spear's line from minimum to maximum reach, the far end extended
     * by the forward movement and cut off at the first block. Bounding boxes are inflated by a
     * small margin, as long as no block lies between the inflated hit and the entity's center.
     */
    static List<Entity> hitEntitiesAlong(LivingEntity entity, Predicate<Entity> canHit) {
        Vec3 look = headLook(entity);
        Vec3 eyes = entity.getEyePosition();
        Vec3 near = eyes.add(look.scale(SpearSpec.minRange(entity)));
        // Per-tick movement along the head look. Only forward movement lengthens the reach: 0.5
        // extends a survival maximum of 4.5 to 5.0.
        double forwardSpeed = entity.getKnownMovement().dot(look);
        Vec3 far = eyes.add(look.scale(SpearSpec.maxRange(entity) + Math.max(0.0, forwardSpeed)));
        Level level = entity.level();
        // Traced from the eyes, not from the near point, so blocks before the minimum reach are
        // found too.
        BlockHitResult block = level.clip(new ClipContext(eyes, far, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
        if (block.getType() != HitResult.Type.MISS) {
            far = block.getLocation();
            // A block closer than the minimum reach blocks the stab entirely.
            if (eyes.distanceToSqr(far) < eyes.distanceToSqr(near)) {
                return List.of();
            }
        }
        float margin = SpearSpec.HITBOX_MARGIN;
        // A coarse search box from a margin-sized cube at the near point, stretched to the far
        // point and widened by 1 block. Each candidate is then tested exactly.
        AABB sweepBox = AABB.ofSize(near, margin, margin, margin).expandTowards(far.subtract(near)).inflate(1.0);
        List<Entity> result = new ArrayList<>();
        for (Entity candidate : level.getEntities(entity, sweepBox, canHit)) {
            AABB bounds = candidate.getBoundingBox();
            // Counted directly when the near point already lies inside the box.
            if (bounds.contains(near)) {
                result.add(candidate);
            } else if (bounds.clip(near, far).isPresent()) {
                result.add(candidate);
            } else if (margin > 0f) {
                // The widened box only counts if the real box can be reached from the entry point
                // toward its center before any block.
                Optional<Vec3> inflated = bounds.inflate(margin).clip(near, far);
                if (inflated.isPresent()) {
                    Vec3 entry = inflated.get();
                    Vec3 exitSearchEnd = bounds.getCenter();
                    BlockHitResult exitBlock = level.clip(
                            new ClipContext(entry, exitSearchEnd, ClipContext.Block.COLLIDER,
                                    ClipContext.Fluid.NONE, entity));
                    if (exitBlock.getType() != HitResult.Type.MISS) {
                        exitSearchEnd = exitBlock.getLocation();
                    }
                    // Tested on the real box between the entry point and the center, or the block
                    // that stops short of it.
                    if (candidate.getBoundingBox().clip(entry, exitSearchEnd).isPresent()) {
                        result.add(candidate);
                    }
                }
            }
        }
        return result;
    }
}
