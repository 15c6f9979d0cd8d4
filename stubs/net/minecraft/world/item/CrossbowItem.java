// Stand-in for the host's CrossbowItem: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;

public class CrossbowItem extends ProjectileWeaponItem {
    private static final int CHARGE_TICKS = 25;

    public CrossbowItem(Properties properties) {
        super(properties);
    }

    /** An empty crossbow starts charging when there is ammo (the mod's crossbows fire a charged one themselves). */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (player.getProjectile(stack).isEmpty()) return InteractionResult.FAIL;
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        // The charge time is fixed at 25 + 3 ticks here; Minecraft reads it from the stack, so
        // Quick Charge shortens it.
        return CHARGE_TICKS + 3;
    }

    /** Released after the full charge time: draws the ammo into ChargedProjectiles. */
    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        ChargedProjectiles charged = stack.get(DataComponents.CHARGED_PROJECTILES);
        if (getUseDuration(stack, entity) - timeLeft < CHARGE_TICKS || charged != null && !charged.isEmpty()
                || !(entity instanceof Player player)) return false;
        List<ItemStack> loaded = draw(stack, player.getProjectile(stack), entity);
        if (!loaded.isEmpty()) stack.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.of(loaded));
        return !loaded.isEmpty();
    }

    public void performShooting(Level level, LivingEntity shooter, InteractionHand hand, ItemStack weapon, float velocity,
            float inaccuracy, @Nullable LivingEntity target) {
        // No criteria trigger or item-used statistic follows the shot here, unlike Minecraft,
        // which awards both to a server player.
        ChargedProjectiles charged = weapon.set(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY);
        if (level instanceof ServerLevel server && charged != null) {
            shoot(server, shooter, hand, weapon, charged.getItems(), velocity, inaccuracy, shooter instanceof Player, target);
        }
    }
}
