/*
 * Holds a melee weapon's catalog spec and shows its bleed chance and stun flag in the tooltip.
 */
package de.ixvenia.dtcausruestung.item;

import de.ixvenia.dtcausruestung.content.WastelandCatalog;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

/**
 * A Wasteland melee weapon carrying its spec (bleed chance, stun).
 */
public class WastelandWeaponItem extends Item {

    private final WastelandCatalog.Weapon spec;

    public WastelandWeaponItem(Properties properties, WastelandCatalog.Weapon spec) {
        super(properties);
        this.spec = spec;
    }

    public WastelandCatalog.Weapon spec() {
        return this.spec;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> lines, TooltipFlag flag) {
        // A zero chance shows no line; otherwise the fraction is shown as a rounded percent, e.g.
        // 0.15 shows 15.
        if (this.spec.bleedChance() > 0F) {
            lines.accept(Component.translatable("tooltip.b7_gear.bleed_chance", Math.round(this.spec.bleedChance() * 100F)).withStyle(ChatFormatting.DARK_RED));
        }
        // Stun adds a separate line with no value.
        if (this.spec.stun()) {
            lines.accept(Component.translatable("tooltip.b7_gear.stun").withStyle(ChatFormatting.AQUA));
        }
        super.appendHoverText(stack, context, display, lines, flag);
    }
}
