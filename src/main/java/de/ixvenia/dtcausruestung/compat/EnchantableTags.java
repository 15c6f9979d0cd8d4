package de.ixvenia.dtcausruestung.compat;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

/**
 * Item tags under {@code minecraft:enchantable/...} that widen which items a
 * few vanilla enchantments accept.
 */
public final class EnchantableTags {

    public static final TagKey<Item> SHARP_WEAPON = tag("sharp_weapon");
    public static final TagKey<Item> WEAPON = tag("weapon");
    public static final TagKey<Item> FIRE_ASPECT = tag("fire_aspect");
    public static final TagKey<Item> DURABILITY = tag("durability");

    private EnchantableTags() {
    }

    private static TagKey<Item> tag(String path) {
        // Always the minecraft namespace, so "weapon" becomes the tag
        // minecraft:enchantable/weapon, filled from data under that namespace.
        return TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("minecraft", "enchantable/" + path));
    }

    /**
     * Whether the stack's tags allow the enchantment. Covers sharpness, smite,
     * bane of arthropods, fire aspect, unbreaking and mending; any other
     * enchantment gives {@code false}.
     */
    public static boolean supported(ItemStack stack, Enchantment enchantment) {
        if (stack.m_41619_()) {
            return false;
        }
        if (enchantment == Enchantments.f_44977_) {    // sharpness
            return stack.m_204117_(SHARP_WEAPON);
        }
        // Smite and bane also accept SHARP_WEAPON items, so a sharp weapon needs only one tag;
        // sharpness itself does not accept WEAPON alone.
        if (enchantment == Enchantments.f_44978_ || enchantment == Enchantments.f_44979_) { // smite, bane
            return stack.m_204117_(WEAPON) || stack.m_204117_(SHARP_WEAPON);
        }
        if (enchantment == Enchantments.f_44981_) {    // fire aspect
            return stack.m_204117_(FIRE_ASPECT);
        }
        if (enchantment == Enchantments.f_44986_ || enchantment == Enchantments.f_44962_) { // unbreaking, mending
            return stack.m_204117_(DURABILITY);
        }
        // Every other enchantment gets false, and the mixin then keeps the m_6081_ result, so this
        // method only ever widens.
        return false;
    }
}
