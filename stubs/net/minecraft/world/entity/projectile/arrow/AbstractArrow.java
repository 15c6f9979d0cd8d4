// Stand-in for the host's AbstractArrow: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.entity.projectile.arrow;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public abstract class AbstractArrow extends Projectile {
    public Pickup pickup = Pickup.DISALLOWED;
    private double baseDamage = 2.0;
    private ItemStack pickupItemStack = ItemStack.EMPTY;
    private ItemStack firedFromWeapon;
    private boolean critArrow, inGround;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level, ItemStack pickupItemStack, ItemStack firedFromWeapon) {
        this(type, level);
        this.pickupItemStack = pickupItemStack.copy();
        this.firedFromWeapon = firedFromWeapon == null ? null : firedFromWeapon.copy();
        setPos(x, y, z);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickupItemStack, ItemStack firedFromWeapon) {
        this(type, owner.getX(), owner.getEyePosition().y - 0.1, owner.getZ(), level, pickupItemStack, firedFromWeapon);
        setOwner(owner);
        if (owner instanceof Player) pickup = Pickup.ALLOWED;
    }

    public double getBaseDamage() { return baseDamage; }
    public void setBaseDamage(double baseDamage) { this.baseDamage = baseDamage; }
    public ItemStack getPickupItemStackOrigin() { return pickupItemStack; }
    public boolean isCritArrow() { return critArrow; }
    public void setCritArrow(boolean critArrow) { this.critArrow = critArrow; }
    @Override public boolean isInGround() { return inGround; }
    @Override protected double getDefaultGravity() { return 0.05; }

    /** Hurts by speed times base damage (a critical arrow adds a random bonus); a burning arrow sets the target on fire. */
    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity target = result.getEntity();
        int damage = (int) Math.ceil(Math.min(getDeltaMovement().length() * baseDamage, Integer.MAX_VALUE));
        if (critArrow) damage = (int) Math.min((long) random.nextInt(damage / 2 + 2) + damage, Integer.MAX_VALUE);
        // Ignites any target, where Minecraft spares endermen and restores the target's earlier
        // fire when the hit fails.
        if (getRemainingFireTicks() > 0) target.igniteForSeconds(5.0F);
        DamageSource source = damageSources().arrow(this, getOwner() == null ? this : getOwner());
        // On a hit Minecraft also applies knockback, enchantment effects and piercing, which can
        // keep the arrow flying; on a failed hit it also turns the arrow round.
        if (target instanceof LivingEntity living && living.hurtServer((ServerLevel) level(), source, damage)) discard();
        else setDeltaMovement(getDeltaMovement().x * -0.1, getDeltaMovement().y * -0.1, getDeltaMovement().z * -0.1);
    }

    /** Sticks in the block at the hit point. */
    @Override
    protected void onHitBlock(BlockHitResult result) {
        inGround = true;
        critArrow = false;
        setDeltaMovement(0.0, 0.0, 0.0);
    }
    @Override public ItemStack getWeaponItem() { return firedFromWeapon; }

    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }
}
