package de.ixvenia.dtcausruestung.mixin;

import de.ixvenia.dtcausruestung.item.WastelandArrowItem;

import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Ammunition pickup: the stack chosen by {@link WastelandArrowItem#pickup}
 * replaces the vanilla pickup item; an empty stack keeps the vanilla result.
 */
@Mixin(Arrow.class)
public abstract class ArrowPickupMixin {

    /**
     * Runs at HEAD, so a non-empty pickup stack cancels the vanilla body; an empty one lets
     * vanilla run and return as usual.
     */
    @Inject(method = "getPickupItem", at = @At("HEAD"), cancellable = true)
    private void b7gear$ammoPickup(CallbackInfoReturnable<ItemStack> cir) {
        ItemStack stack = WastelandArrowItem.pickup((Arrow) (Object) this);
        if (!stack.isEmpty()) {
            cir.setReturnValue(stack);
        }
    }
}
