package de.ixvenia.dtcausruestung.mixin;

import de.ixvenia.dtcausruestung.compat.EnchantableTags;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Enchantable tags as an extra gating source: when {@code m_6081_} rejects a
 * stack, an enchantment may still be allowed by a tag. The logic is
 * {@link EnchantableTags#supported}.
 */
@Mixin(Enchantment.class)
public abstract class EnchantmentTagMixin {

    @Inject(method = "m_6081_", at = @At("RETURN"), cancellable = true)
    private void b7gear$enchantableTags(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        // Only ever turns false into true. A vanilla acceptance is never narrowed, and tags are
        // consulted only after m_6081_ returned false.
        if (!cir.getReturnValueZ() && EnchantableTags.supported(stack, (Enchantment) (Object) this)) {
            cir.setReturnValue(true);
        }
    }
}
