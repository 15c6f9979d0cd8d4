// Stand-in for the host's SoundEvents: only what b7_gear calls; not Minecraft's code.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final Holder<SoundEvent> ARMOR_EQUIP_CHAIN = holder("item.armor.equip_chain");
    public static final Holder<SoundEvent> ARMOR_EQUIP_IRON = holder("item.armor.equip_iron");
    public static final Holder<SoundEvent> ARMOR_EQUIP_LEATHER = holder("item.armor.equip_leather");
    public static final Holder<SoundEvent> ARMOR_EQUIP_NETHERITE = holder("item.armor.equip_netherite");
    public static final Holder<SoundEvent> GENERIC_DRINK = holder("entity.generic.drink");
    public static final Holder<SoundEvent> GENERIC_EAT = holder("entity.generic.eat");
    public static final Holder<SoundEvent> SHIELD_BLOCK = holder("item.shield.block");
    public static final Holder<SoundEvent> SHIELD_BREAK = holder("item.shield.break");
    public static final SoundEvent ARROW_SHOOT = plain("entity.arrow.shoot");
    public static final SoundEvent BEE_STING = plain("entity.bee.sting");
    public static final SoundEvent FIRECHARGE_USE = plain("item.firecharge.use");
    public static final SoundEvent GLASS_BREAK = plain("block.glass.break");
    public static final SoundEvent SKELETON_HURT = plain("entity.skeleton.hurt");
    public static final SoundEvent SPLASH_POTION_THROW = plain("entity.splash_potion.throw");

    private SoundEvents() {}

    private static Holder<SoundEvent> holder(String name) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return Registry.registerForHolder(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }

    private static SoundEvent plain(String name) { return holder(name).value(); }
}
