/*
 * Registers six mob effects in the b7_gear namespace. Bleeding uses its own class. The other five
 * are WastelandEffect instances that differ only in category, colour and chained attribute
 * modifiers. Every modifier uses ADD_MULTIPLIED_TOTAL, which scales the attribute's final value by
 * one plus the amount. Each modifier has its own identifier, so modifiers from different effects
 * do not replace each other on an entity.
 */
package de.ixvenia.dtcausruestung.registry;

import de.ixvenia.dtcausruestung.DtcAusruestung;
import de.ixvenia.dtcausruestung.effect.BleedingEffect;
import de.ixvenia.dtcausruestung.effect.WastelandEffect;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEffects {
    public static final DeferredRegister<MobEffect> EFFECTS =
        DeferredRegister.create(Registries.MOB_EFFECT, "b7_gear");

    public static final DeferredHolder<MobEffect, MobEffect> BLEEDING =
        EFFECTS.register("bleeding", BleedingEffect::new);
    /**
     * At base strength the -0.15 speed modifier turns a movement speed of 0.1 into 0.085, and jump
     * strength drops by the same 15 percent.
     */
    public static final DeferredHolder<MobEffect, MobEffect> SPRAIN =
        EFFECTS.register("sprain", () -> new WastelandEffect(MobEffectCategory.HARMFUL, 0xB58B4C)
            .addAttributeModifier(
                Attributes.MOVEMENT_SPEED, DtcAusruestung.id("effect.sprain.speed"),
                -0.15D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
            )
            .addAttributeModifier(
                Attributes.JUMP_STRENGTH, DtcAusruestung.id("effect.sprain.jump"),
                -0.15D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
            ));
    /**
     * Fracture cuts hardest: speed times 0.70, jump times 0.65 and attack speed times 0.90.
     * Together with sprain, speed ends at 0.85 × 0.70 = 0.595 of its value, because total
     * multipliers multiply.
     */
    public static final DeferredHolder<MobEffect, MobEffect> FRACTURE =
        EFFECTS.register("fracture", () -> new WastelandEffect(MobEffectCategory.HARMFUL, 0xE8E2CF)
            .addAttributeModifier(
                Attributes.MOVEMENT_SPEED, DtcAusruestung.id("effect.fracture.speed"),
                -0.30D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
            )
            .addAttributeModifier(
                Attributes.JUMP_STRENGTH, DtcAusruestung.id("effect.fracture.jump"),
                -0.35D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
            )
            .addAttributeModifier(
                Attributes.ATTACK_SPEED, DtcAusruestung.id("effect.fracture.attack"),
                -0.10D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
            ));
    /**
     * Splinted applies a smaller 10 percent cut to speed and jump and leaves attack speed
     * unchanged.
     */
    public static final DeferredHolder<MobEffect, MobEffect> SPLINTED =
        EFFECTS.register("splinted", () -> new WastelandEffect(MobEffectCategory.HARMFUL, 0x9C7A52)
            .addAttributeModifier(
                Attributes.MOVEMENT_SPEED, DtcAusruestung.id("effect.splinted.speed"),
                -0.10D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
            )
            .addAttributeModifier(
                Attributes.JUMP_STRENGTH, DtcAusruestung.id("effect.splinted.jump"),
                -0.10D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
            ));
    /**
     * Painkiller counts as beneficial but carries no attribute modifiers here.
     */
    public static final DeferredHolder<MobEffect, MobEffect> PAINKILLER =
        EFFECTS.register("painkiller", () -> new WastelandEffect(MobEffectCategory.BENEFICIAL, 0x6FA8DC));
    /**
     * Adrenaline raises speed by 15 percent and attack speed by 10 percent, e.g. an attack speed
     * of 4.0 becomes 4.4.
     */
    public static final DeferredHolder<MobEffect, MobEffect> ADRENALINE =
        EFFECTS.register("adrenaline", () -> new WastelandEffect(MobEffectCategory.BENEFICIAL, 0xE69138)
            .addAttributeModifier(
                Attributes.MOVEMENT_SPEED, DtcAusruestung.id("effect.adrenaline.speed"),
                0.15D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
            )
            .addAttributeModifier(
                Attributes.ATTACK_SPEED, DtcAusruestung.id("effect.adrenaline.attack"),
                0.10D, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
            ));

    private ModEffects() {
    }
}
