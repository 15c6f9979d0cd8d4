// Stand-in for the host's ProjectileWeaponItem: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import org.jspecify.annotations.Nullable;

public class ProjectileWeaponItem extends Item {
    public ProjectileWeaponItem(Properties properties) {
        super(properties);
    }

    public Predicate<ItemStack> getAllSupportedProjectiles() {
        // Every subclass accepts arrows only here, while Minecraft's crossbow also takes firework
        // rockets.
        return stack -> stack.is(ItemTags.ARROWS);
    }

    public Predicate<ItemStack> getSupportedHeldProjectiles() {
        return getAllSupportedProjectiles();
    }

    public ItemStack getDefaultCreativeAmmo(@Nullable Player player, ItemStack weapon) {
        return Items.ARROW.getDefaultInstance();
    }

    public AbstractArrow customArrow(AbstractArrow arrow, ItemStack ammo, ItemStack weapon) {
        return arrow;
    }

    protected static List<ItemStack> draw(ItemStack weapon, ItemStack ammo, LivingEntity shooter) {
        // Exactly one projectile is drawn here, with no extra copies from Multishot, unlike
        // Minecraft.
        if (ammo.isEmpty()) return List.of();
        ItemStack one = ammo.copyWithCount(1);
        ammo.consume(1, shooter);
        return List.of(one);
    }

    protected void shoot(ServerLevel level, LivingEntity shooter, InteractionHand hand, ItemStack weapon, List<ItemStack> projectiles,
            float velocity, float inaccuracy, boolean crit, @Nullable LivingEntity target) {
        for (ItemStack projectile : projectiles) {
            if (projectile.getItem() instanceof ArrowItem arrowItem) {
                AbstractArrow arrow = customArrow(arrowItem.createArrow(level, projectile, shooter, weapon), projectile, weapon);
                arrow.setCritArrow(crit);
                arrow.shootFromRotation(shooter, shooter.getXRot(), shooter.getYRot(), 0.0F, velocity, inaccuracy);
                level.addFreshEntity(arrow);
            }
        }
    }
}
