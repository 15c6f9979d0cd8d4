/*
 * Applies a supply item's treatment when a living entity finishes eating or drinking it, using the
 * catalog spec held by the item. On the server it first clears ailments listed in the spec's
 * cures, then adds the spec's timed effect, then nausea for alcohol, then a flat heal. The static
 * helpers let other code ask whether any stack is a medical supply and what it cures, without
 * casting.
 */
package de.ixvenia.dtcausruestung.item;

import de.ixvenia.dtcausruestung.compat.DtcCompat;
import de.ixvenia.dtcausruestung.content.WastelandCatalog;
import de.ixvenia.dtcausruestung.registry.ModEffects;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

/**
 * One Wasteland supply (everything that is eaten or drunk). Applies its
 * effects when the use finishes.
 */
public class ConsumableSupplyItem extends Item {

    /** 2 minutes of splinted. */
    private static final int SPLINTED_TICKS = 2400;

    /**
     * Catalog entry behind this item; it drives the cures, effects, alcohol flag, heal amount,
     * category and id checks below.
     */
    private final WastelandCatalog.Consumable spec;

    public ConsumableSupplyItem(Properties properties, WastelandCatalog.Consumable spec) {
        super(properties);
        this.spec = spec;
    }

    public WastelandCatalog.Consumable spec() {
        return spec;
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // Effects change only on the server, so a client-side finish applies nothing here.
        if (level instanceof ServerLevel serverLevel) {
            applyTreatment(serverLevel, entity);
        }
        // Treatment runs before the inherited finish logic, and that call's stack is what gets
        // returned.
        return super.finishUsingItem(stack, level, entity);
    }

    private void applyTreatment(ServerLevel level, LivingEntity entity) {
        // Each cure key is handled on its own and in list order; unknown keys fall to the empty
        // default, and a repeated key just repeats its removal.
        for (String cure : this.spec.cures()) {
            switch (cure) {
                case "bleeding"    -> entity.removeEffect(ModEffects.BLEEDING);
                case "sprain"      -> entity.removeEffect(ModEffects.SPRAIN);
                case "fracture"    -> entity.removeEffect(ModEffects.FRACTURE);
                /* Only an actual fracture gets splinted. */
                case "fracture_to_splinted" -> {
                    // removeEffect reports whether the effect was present, so the splint is only
                    // added after a fracture is really removed.
                    if (entity.removeEffect(ModEffects.FRACTURE)) {
                        entity.addEffect(new MobEffectInstance(ModEffects.SPLINTED, SPLINTED_TICKS, 0));
                    }
                }
                case "splinted"    -> entity.removeEffect(ModEffects.SPLINTED);
                case "infection"   -> {
                    DtcCompat.removeInfection(entity);
                    entity.removeEffect(MobEffects.POISON);
                }
                case "foodborne"   -> {
                    entity.removeEffect(MobEffects.HUNGER);
                    entity.removeEffect(MobEffects.NAUSEA);
                }
                case "bloody_hands" -> DtcCompat.cleanHands(entity);
                case "fire"        -> entity.clearFire();
                default            -> { }
            }
        }

        // Both a non-empty effect name and a positive duration are required, so a morphine spec
        // with zero ticks also gets no slowness. The 300-tick slowness lasts 15 seconds at 20
        // ticks per second.
        if (!this.spec.effect().isEmpty() && this.spec.effectTicks() > 0) {
            switch (this.spec.effect()) {
                case "painkiller" -> entity.addEffect(new MobEffectInstance(ModEffects.PAINKILLER, this.spec.effectTicks(), 0));
                case "adrenaline" -> entity.addEffect(new MobEffectInstance(ModEffects.ADRENALINE, this.spec.effectTicks(), 0));
                default           -> { }
            }
            /* Morphine also slows. */
            if (this.spec.id().equals("morphine")) {
                entity.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 300, 0));
            }
        }

        // Moonshine gives 240 ticks (12 s) of nausea, and any other alcoholic supply gives 120
        // ticks (6 s).
        if (this.spec.alcohol()) {
            entity.addEffect(new MobEffectInstance(MobEffects.NAUSEA,
                this.spec.id().equals("moonshine") ? 240 : 120, 0));
        }

        /* Only when the survival mod is not loaded. */
        if (this.spec.healReserve() > 0 && !DtcCompat.survivalLoaded()) {
            // Heals by the spec's reserve in health points, for example a reserve of 4 restores
            // two hearts.
            entity.heal(this.spec.healReserve());
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> lines, TooltipFlag flag) {
        // Only medical supplies get the extra line, whose key is the item's description id plus
        // ".desc".
        if (this.spec.category() == WastelandCatalog.Category.MEDICAL) {
            lines.accept(Component.translatable(this.getDescriptionId() + ".desc").withStyle(ChatFormatting.GRAY));
        }
        super.appendHoverText(stack, context, display, lines, flag);
    }

    /** Is the stack a Wasteland med supply? */
    public static boolean isMedical(ItemStack stack) {
        // Any stack whose item is not one of these supplies gives false.
        return stack.getItem() instanceof ConsumableSupplyItem supply
            && supply.spec.category() == WastelandCatalog.Category.MEDICAL;
    }

    public static List<String> cures(ItemStack stack) {
        // Non-supply stacks get an empty immutable list, so callers never receive null.
        return stack.getItem() instanceof ConsumableSupplyItem supply ? supply.spec.cures() : List.of();
    }
}
