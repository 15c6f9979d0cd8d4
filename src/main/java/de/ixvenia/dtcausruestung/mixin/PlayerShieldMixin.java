package de.ixvenia.dtcausruestung.mixin;

import de.ixvenia.dtcausruestung.item.WastelandShieldItem;
import de.ixvenia.dtcausruestung.item.WastelandWeaponItem;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Shield-break integration: replaces the fixed 100-tick shield disable duration of {@code Player.disableShield} with
 * the attacker weapon's disable seconds, scaled by the blocking shield's disable cooldown scale.
 */
@Mixin(Player.class)
public abstract class PlayerShieldMixin {

    /** The attacker currently being blocked (links the attacker's weapon values to disableShield). */
    @Unique
    private LivingEntity b7gear$attacker;

    /**
     * The attacker is held only while blockUsingShield runs, so a disableShield call inside it can
     * see the attacker's weapon.
     */
    @Inject(method = "blockUsingShield", at = @At("HEAD"))
    private void b7gear$rememberAttacker(LivingEntity attacker, CallbackInfo ci) {
        this.b7gear$attacker = attacker;
    }

    /**
     * RETURN covers every exit, so the attacker never outlives one block. disableShield calls
     * outside a block use the 5 s default.
     */
    @Inject(method = "blockUsingShield", at = @At("RETURN"))
    private void b7gear$forgetAttacker(LivingEntity attacker, CallbackInfo ci) {
        this.b7gear$attacker = null;
    }

    /**
     * Replaces only the literal 100 in disableShield with the computed tick count.
     */
    @ModifyConstant(method = "disableShield", constant = @Constant(intValue = 100))
    private int b7gear$disableTicks(int originalTicks) {
        Player self = (Player) (Object) this;
        // Disable duration from the attacker's weapon, vanilla duration otherwise.
        float seconds = 5.0F; // 100 ticks default
        if (this.b7gear$attacker != null
                && this.b7gear$attacker.getMainHandItem().getItem() instanceof WastelandWeaponItem weapon) {
            seconds = weapon.disableBlockingSeconds();
        }
        // The blocking shield scales the duration.
        float shieldScale = self.getUseItem().getItem() instanceof WastelandShieldItem shield
                ? shield.disableCooldownScale() : 1.0F;
        seconds *= shieldScale;
        // Non-positive durations mean no cooldown.
        return seconds > 0.0F ? Math.round(seconds * 20.0F) : 0;
    }
}
