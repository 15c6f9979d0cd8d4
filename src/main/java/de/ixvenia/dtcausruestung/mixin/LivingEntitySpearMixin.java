/*
 * Passes the start and end of item use on every living entity to SpearCombat, and replaces the
 * swing duration when the swinging hand holds a spear. The start hook runs after vanilla has set
 * up the use, and the stop hook runs before vanilla's own stop logic, so SpearCombat still sees
 * the entity's use state.
 */
package de.ixvenia.dtcausruestung.mixin;

import de.ixvenia.dtcausruestung.spear.SpearCombat;
import de.ixvenia.dtcausruestung.spear.SpearSpec;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectUtil;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Thin hooks into the vanilla use/swing cycle for {@link SpearCombat}. */
@Mixin(LivingEntity.class)
public abstract class LivingEntitySpearMixin {

    /**
     * TAIL placement means the use item and use ticks are already set when SpearCombat is told.
     */
    @Inject(method = "startUsingItem", at = @At("TAIL"))
    private void b7gear$startUsing(InteractionHand hand, CallbackInfo ci) {
        SpearCombat.startUsing((LivingEntity) (Object) this);
    }

    /**
     * HEAD placement runs before vanilla ends the use.
     */
    @Inject(method = "stopUsingItem", at = @At("HEAD"))
    private void b7gear$stopUsing(CallbackInfo ci) {
        SpearCombat.stopUsing((LivingEntity) (Object) this);
    }

    /** Per-weapon swing duration for spears held in the swinging hand. */
    @Inject(method = "getCurrentSwingDuration", at = @At("HEAD"), cancellable = true)
    private void b7gear$swingDuration(CallbackInfoReturnable<Integer> cir) {
        LivingEntity self = (LivingEntity) (Object) this;
        // swingingArm can be null before the first swing, so the main hand is assumed.
        var arm = self.swingingArm != null ? self.swingingArm : InteractionHand.MAIN_HAND;
        // A null spec means the item is not a spear, and vanilla computes the duration unchanged.
        SpearSpec spec = SpearCombat.spec(self.getItemInHand(arm));
        if (spec != null) {
            int ticks = spec.swingTicks();
            // Mirror vanilla modifiers: Haste subtracts one tick per level, Mining Fatigue adds two per level.
            if (MobEffectUtil.hasDigSpeed(self)) {
                // Haste takes precedence over Mining Fatigue. For example, 10 swing ticks with
                // Haste II (amplifier 1) gives 10 - 2 = 8.
                ticks -= (1 + MobEffectUtil.getDigSpeedAmplification(self));
            } else if (self.hasEffect(MobEffects.DIG_SLOWDOWN)) {
                // For example, 10 swing ticks with Mining Fatigue I (amplifier 0) gives 10 + 2 =
                // 12.
                ticks += (1 + self.getEffect(MobEffects.DIG_SLOWDOWN).getAmplifier()) * 2;
            }
            // Setting the return value cancels the vanilla method, so only spears skip it.
            cir.setReturnValue(ticks);
        }
    }
}
