/*
 * Weakens armor against piercing hits: after LivingEntity's m_21161_ returns, its result is
 * rewritten whenever ArrowEvents.piercing accepts the damage source.
 */
package de.ixvenia.dtcausruestung.mixin;

import de.ixvenia.dtcausruestung.event.ArrowEvents;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Piercing ammunition: for piercing damage sources only 40 % of the damage
 * reduction from armor is kept.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityArmorMixin {

    @Inject(method = "m_21161_", at = @At("RETURN"), cancellable = true)
    private void b7gear$pierce(DamageSource source, float damage, CallbackInfoReturnable<Float> cir) {
        if (ArrowEvents.piercing(source)) {
            // The armor's reduction (damage minus returned value) is scaled before being
            // subtracted again, e.g. damage 10 reduced to 6 gives 10 - 4 * 0.4 = 8.4.
            cir.setReturnValue(damage - (damage - cir.getReturnValueF()) * 0.4f);
        }
    }
}
