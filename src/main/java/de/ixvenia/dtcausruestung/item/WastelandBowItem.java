/*
 * Fires arrows with a draw time, velocity and damage multiplier taken from the bow's catalog spec.
 * On release it finds ammo, turns held ticks into power, and may send the tick count through B7
 * Core's draw timing when that mod is loaded or else through the NeoForge loose event. It then
 * draws the ammo and spawns the shot on the server. customArrow later scales the ammo's base
 * damage by the bow multiplier.
 */
package de.ixvenia.dtcausruestung.item;

import de.ixvenia.dtcausruestung.content.WastelandCatalog;
import de.ixvenia.dtccore.archery.DrawControlTiming;

import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.EventHooks;

/** Wasteland bow with a per-tier draw time and velocity. */
public class WastelandBowItem extends BowItem {

    private final WastelandCatalog.RangedDef def;

    public WastelandBowItem(Item.Properties properties, WastelandCatalog.RangedDef def) {
        super(properties);
        this.def = def;
    }

    public WastelandCatalog.RangedDef def() {
        return this.def;
    }

    /** Vanilla shape ((x²+2x)/3) over the Wasteland draw time. */
    public float power(int ticks) {
        // Divides by at least 1 so a zero draw time cannot divide by zero. With 20 draw ticks, 10
        // ticks give d = 0.5 and power (0.25 + 1) / 3 ≈ 0.42; 20 or more ticks reach 1.0.
        float duration = (float) ticks / (float) Math.max(1, this.def.drawTicks());
        return Math.min(1.0F, (duration * duration + duration * 2.0F) / 3.0F);
    }

    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity shooter, int remainingUses) {
        // Only players can loose arrows from this bow.
        if (!(shooter instanceof Player player)) {
            return false;
        }
        ItemStack ammo = player.getProjectile(stack);
        if (ammo.isEmpty()) {
            return false;
        }
        // Use duration minus remaining uses is how long the bow was held.
        int ticks = this.getUseDuration(stack, shooter) - remainingUses;
        /* Routed through B7 Core's draw timing when it is loaded. */
        ticks = ModList.get().isLoaded("b7_core") ? CoreDrawControl.arrowLoose(stack, level, player, ticks)
            : EventHooks.onArrowLoose(stack, level, player, ticks, true);
        // A negative tick count means the loose was cancelled, so nothing is fired.
        if (ticks < 0) {
            return false;
        }
        float power = this.power(ticks);
        // Very short draws do nothing; with 20 draw ticks the 0.1 floor needs about 3 ticks.
        if (power < 0.1F) {
            return false;
        }

        List<ItemStack> projectiles = draw(stack, ammo, player);
        // Projectiles spawn only on the server, at power times the bow velocity, and a full draw
        // counts as critical. The sound and stat below run on both sides.
        if (level instanceof ServerLevel server && !projectiles.isEmpty()) {
            shoot(server, player, player.getUsedItemHand(), stack, projectiles, power * this.def.velocity(), 1.0F, power == 1.0F, null);
        }
        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.ARROW_SHOOT, SoundSource.PLAYERS, 1.0F,
            1.0F / (level.getRandom().nextFloat() * 0.4F + 1.2F) + power * 0.5F);
        player.awardStat(Stats.ITEM_USED.get(this));
        return true;
    }

    /** Keeps the B7 Core reference out of this class until B7 Core is known to be loaded. */
    private static final class CoreDrawControl {
        /**
         * Passes a callback that fires the NeoForge loose event with the tick count it is given.
         */
        private static int arrowLoose(ItemStack stack, Level level, Player player, int ticks) {
            return DrawControlTiming.arrowLoose(stack, level, player, ticks,
                consumed -> EventHooks.onArrowLoose(stack, level, player, consumed, true));
        }
    }

    @Override
    public AbstractArrow customArrow(AbstractArrow arrow, ItemStack ammo, ItemStack weapon) {
        // Damage is ammo base times bow multiplier, e.g. 4.0 × 1.25 = 5.0; foreign arrows start
        // from 2.0.
        arrow.setBaseDamage(WastelandArrowItem.baseDamage(ammo) * this.def.damageMultiplier());
        return arrow;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> lines, TooltipFlag flag) {
        // Draw ticks are shown in seconds at 20 ticks per second, e.g. 30 ticks shows "1.5".
        lines.accept(Component.translatable("tooltip.b7_gear.draw_time", String.format(Locale.ROOT, "%.1f", this.def.drawTicks() / 20F)).withStyle(ChatFormatting.GRAY));
        // The multiplier is shown as a whole percent, e.g. 1.25 shows 125.
        lines.accept(Component.translatable("tooltip.b7_gear.projectile_damage", Math.round(this.def.damageMultiplier() * 100F)).withStyle(ChatFormatting.GRAY));
        super.appendHoverText(stack, context, display, lines, flag);
    }
}
