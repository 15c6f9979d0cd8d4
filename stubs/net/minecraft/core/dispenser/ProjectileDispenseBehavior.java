// Stand-in for the host's ProjectileDispenseBehavior: only what b7_gear calls; not Minecraft's code.
package net.minecraft.core.dispenser;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileItem;
import net.minecraft.world.phys.Vec3;

public class ProjectileDispenseBehavior {
    private final ProjectileItem item;

    public ProjectileDispenseBehavior(Item item) {
        if (!(item instanceof ProjectileItem projectileItem)) throw new IllegalArgumentException(item + " is no ProjectileItem");
        this.item = projectileItem;
    }

    /** The dispenser at the source shoots one projectile out of its front face. */
    public ItemStack dispense(BlockSource source, ItemStack stack) {
        Direction facing = source.facing();
        Vec3 at = new Vec3(source.pos().getX() + 0.5 + 0.7 * facing.getStepX(), source.pos().getY() + 0.5 + 0.7 * facing.getStepY(),
                source.pos().getZ() + 0.5 + 0.7 * facing.getStepZ());
        Projectile projectile = item.asProjectile(source.level(), at, stack, facing);
        // Power 1.1 and spread 6.0 are fixed here, whereas Minecraft takes them from the item's
        // dispense config, whose defaults match.
        projectile.shoot(facing.getStepX(), facing.getStepY() + 0.1, facing.getStepZ(), 1.1F, 6.0F);
        source.level().addFreshEntity(projectile);
        stack.shrink(1);
        return stack;
    }
}
