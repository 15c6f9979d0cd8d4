/*
 * Limits a crossbow to bolts and fires charged bolts at the catalog velocity, scaling their damage
 * by the catalog multiplier. The two predicates decide what may be loaded: bolts from anywhere,
 * fireworks only from the hand. use() passes uncharged crossbows to the inherited charging logic
 * and fires charged ones itself. customArrow applies the multiplier to each fired bolt.
 */
package de.ixvenia.dtcausruestung.item;

import de.ixvenia.dtcausruestung.content.WastelandCatalog;
import de.ixvenia.dtcausruestung.registry.ModItems;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/**
 * Wasteland crossbow: bolts only, with a per-tier velocity and damage multiplier.
 */
public class WastelandCrossbowItem extends CrossbowItem {

    /**
     * Any item in the bolts tag counts as a bolt.
     */
    private static final Predicate<ItemStack> BOLTS = stack -> stack.is(ModItems.BOLTS);
    private static final Predicate<ItemStack> BOLTS_OR_FIREWORK = BOLTS.or(stack -> stack.is(Items.FIREWORK_ROCKET));

    private final WastelandCatalog.RangedDef def;

    public WastelandCrossbowItem(Item.Properties properties, WastelandCatalog.RangedDef def) {
        super(properties);
        this.def = def;
    }

    public WastelandCatalog.RangedDef def() {
        return this.def;
    }

    @Override
    public Predicate<ItemStack> getSupportedHeldProjectiles() {
        // Ammo held in the hand may be a bolt or a firework rocket.
        return BOLTS_OR_FIREWORK;
    }

    @Override
    public Predicate<ItemStack> getAllSupportedProjectiles() {
        // Ammo searched for elsewhere in the inventory is limited to bolts.
        return BOLTS;
    }

    /* A charged crossbow fires at the tier velocity; fireworks keep vanilla's 1.6. */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        ChargedProjectiles charged = stack.get(DataComponents.CHARGED_PROJECTILES);
        // Without charged projectiles the inherited logic starts charging.
        if (charged == null || charged.isEmpty()) {
            return super.use(level, player, hand);
        }
        // Any firework among the charged projectiles makes the whole shot use 1.6.
        performShooting(level, player, hand, stack, charged.contains(Items.FIREWORK_ROCKET) ? 1.6F : this.def.velocity(), 1.0F, null);
        return InteractionResult.CONSUME;
    }

    @Override
    public AbstractArrow customArrow(AbstractArrow arrow, ItemStack ammo, ItemStack weapon) {
        arrow.setBaseDamage(WastelandArrowItem.baseDamage(ammo) * this.def.damageMultiplier());
        return arrow;
    }

    @Override
    public ItemStack getDefaultCreativeAmmo(@Nullable Player player, ItemStack weapon) {
        // Gives a stone bolt when that item is registered, otherwise an empty stack.
        return ModItems.byId("stone_bolt").map(bolt -> bolt.getDefaultInstance()).orElse(ItemStack.EMPTY);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> lines, TooltipFlag flag) {
        lines.accept(Component.translatable("tooltip.b7_gear.bolts_only").withStyle(ChatFormatting.GRAY));
        // The multiplier is shown as a whole percent, e.g. 0.9 shows 90.
        lines.accept(Component.translatable("tooltip.b7_gear.projectile_damage", Math.round(this.def.damageMultiplier() * 100F)).withStyle(ChatFormatting.GRAY));
        super.appendHoverText(stack, context, display, lines, flag);
    }
}
