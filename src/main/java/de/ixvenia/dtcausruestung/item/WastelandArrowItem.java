/*
 * Makes arrows and bolts whose fired arrow takes the catalog's base damage and an optional fire
 * effect. Bow and dispenser shots both build a plain Arrow holding one copy of the ammo, then pass
 * it through prepare. The static helpers give other items the ammo spec or base damage of any
 * stack, falling back for foreign ammo.
 */
package de.ixvenia.dtcausruestung.item;

import de.ixvenia.dtcausruestung.content.WastelandCatalog;

import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.entity.projectile.arrow.Arrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/**
 * Wasteland arrows and bolts with their own base damage and effect.
 */
public class WastelandArrowItem extends ArrowItem {

    private final WastelandCatalog.AmmoDef def;

    public WastelandArrowItem(Item.Properties properties, WastelandCatalog.AmmoDef def) {
        super(properties);
        this.def = def;
    }

    public WastelandCatalog.AmmoDef def() {
        return this.def;
    }

    /** The ammo spec behind a stack, or null for any other item. */
    public static WastelandCatalog.@Nullable AmmoDef of(ItemStack stack) {
        // Null stacks and other items both give null.
        return stack != null && stack.getItem() instanceof WastelandArrowItem arrow ? arrow.def : null;
    }

    /** Wasteland base damage for a stack — vanilla arrow damage when the stack is foreign. */
    public static double baseDamage(ItemStack stack) {
        WastelandCatalog.AmmoDef def = of(stack);
        // Foreign ammo falls back to 2.0, the base damage of a plain arrow.
        return def != null ? def.baseDamage() : 2.0D;
    }

    @Override
    public AbstractArrow createArrow(Level level, ItemStack stack, LivingEntity shooter, @Nullable ItemStack weapon) {
        // The arrow keeps a one-item copy, so picking it up returns a single item whatever the
        // stack size.
        return this.prepare(new Arrow(level, shooter, stack.copyWithCount(1), weapon));
    }

    /* Dispenser shot. */
    public Projectile asProjectile(Level level, Position position, ItemStack stack, Direction direction) {
        // A dispensed arrow has no shooter and no weapon, so pickup is set to ALLOWED here
        // explicitly.
        Arrow arrow = new Arrow(level, position.x(), position.y(), position.z(), stack.copyWithCount(1), null);
        arrow.pickup = AbstractArrow.Pickup.ALLOWED;
        return this.prepare(arrow);
    }

    private Arrow prepare(Arrow arrow) {
        // Replaces the arrow's default base damage with the catalog value.
        arrow.setBaseDamage(this.def.baseDamage());
        /* Fire arrows leave burning. */
        if ("fire".equals(this.def.effect())) {
            // Sets the arrow itself alight for 100 seconds.
            arrow.igniteForSeconds(100F);
        }
        return arrow;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> lines, TooltipFlag flag) {
        // Locale.ROOT keeps a dot as the decimal mark, e.g. a damage of 3.5 always shows as "3.5".
        lines.accept(Component.translatable("tooltip.b7_gear.arrow_damage", String.format(Locale.ROOT, "%.1f", this.def.baseDamage())).withStyle(ChatFormatting.GRAY));
        if (!this.def.effect().isEmpty()) {
            lines.accept(Component.translatable("tooltip.b7_gear.ammo." + this.def.effect()).withStyle(ChatFormatting.GOLD));
        }
        if (this.def.bolt()) {
            // Bolts get an extra line saying they only fit crossbows.
            lines.accept(Component.translatable("tooltip.b7_gear.crossbow_only").withStyle(ChatFormatting.DARK_GRAY));
        }
        super.appendHoverText(stack, context, display, lines, flag);
    }
}
