package de.ixvenia.dtcausruestung.item;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * {@link ArmorMaterial} defined by plain values; the durability base is
 * scaled per slot.
 */
public record WastelandArmorMaterial(
        /** Material name. */
        String name,
        /** Durability base value, multiplied per slot. */
        int durability,
        int head, int chest, int legs, int feet,
        /** Enchantability (vanilla: iron 9, gold 25, diamond 10). */
        int enchantability,
        /** Equip sound of the material. */
        SoundEvent sound,
        /** Armor toughness (diamond 2, netherite 3; others 0). */
        float toughness,
        /** Knockback resistance (netherite 0.1). */
        float knockback,
        /** Repair material; resolved on each call of {@link #m_6230_()}. */
        Supplier<Ingredient> repair
) implements ArmorMaterial {

    @Override
    public int m_266425_(ArmorItem.Type type) {
        // Per-slot multiplier times the base: with durability 15 this gives helmet 165, chestplate
        // 240, leggings 225 and boots 195.
        return switch (type) {
            case HELMET -> 11;
            case CHESTPLATE -> 16;
            case LEGGINGS -> 15;
            case BOOTS -> 13;
        } * durability;
    }

    @Override
    public int m_7366_(ArmorItem.Type type) {
        // Armor points come straight from the record components with no scaling: head, chest, legs
        // and feet map to helmet, chestplate, leggings and boots.
        return switch (type) {
            case HELMET -> head;
            case CHESTPLATE -> chest;
            case LEGGINGS -> legs;
            case BOOTS -> feet;
        };
    }

    @Override
    public int m_6646_() {
        return enchantability;
    }

    @Override
    public SoundEvent m_7344_() {
        return sound;
    }

    @Override
    public Ingredient m_6230_() {
        // The supplier runs on every call and is never cached, so whatever it resolves to at call
        // time is used.
        return repair.get();
    }

    @Override
    public String m_6082_() {
        return name;
    }

    @Override
    public float m_6651_() {
        return toughness;
    }

    @Override
    public float m_6649_() {
        return knockback;
    }
}
