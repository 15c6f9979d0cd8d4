/*
 * Builds every item of the mod from the entries of WastelandCatalog and registers each in the
 * b7_gear item register. A static block walks the catalog lists in a fixed order. For each entry,
 * a register method builds item properties (tool or armor material, durability, repair tag,
 * components) and an item class that receives the entry. Every item also passes through register,
 * which records it in an insertion-ordered id map; all and byId read that map, and addAliases uses
 * it to point ids from the former namespace at the new ones. Armor material definitions come from
 * a cache keyed by material name that is filled on first use.
 */
package de.ixvenia.dtcausruestung.registry;

import de.ixvenia.dtcausruestung.DtcAusruestung;
import de.ixvenia.dtcausruestung.content.WastelandCatalog;
import de.ixvenia.dtcausruestung.item.ConsumableSupplyItem;
import de.ixvenia.dtcausruestung.item.ThrowableWeaponItem;
import de.ixvenia.dtcausruestung.item.WastelandArmorItem;
import de.ixvenia.dtcausruestung.item.WastelandArrowItem;
import de.ixvenia.dtcausruestung.item.WastelandBowItem;
import de.ixvenia.dtcausruestung.item.WastelandCrossbowItem;
import de.ixvenia.dtcausruestung.item.WastelandWeaponItem;
import de.ixvenia.dtcausruestung.motor.ChainsawItem;

import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.component.BlocksAttacks;
import net.minecraft.world.item.component.ChargedProjectiles;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Weapon;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.EquipmentAsset;
import net.minecraft.world.item.equipment.EquipmentAssets;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("b7_gear");
    /**
     * Every registered item keyed by its path, in registration order. This field must stay
     * declared above EMPTY_CAN and GAS_CAN, because their initializers call register and would
     * otherwise find this map still null.
     */
    private static final Map<String, DeferredItem<? extends Item>> BY_ID = new LinkedHashMap<>();
    /**
     * Cache of armor material definitions by key. It stays empty until the first materialDef call
     * fills it.
     */
    private static final Map<String, WastelandCatalog.ArmorMaterialDef> MATERIALS = new LinkedHashMap<>();

    /**
     * Initialized before the static block, so consumable remainders in the b7_gear namespace can
     * map to this can.
     */
    public static final DeferredItem<Item> EMPTY_CAN = register("empty_can", ITEMS.registerItem("empty_can", Item::new, p -> p.stacksTo(64)));

    /**
     * Namespace that addAliases maps old ids from.
     */
    public static final String FORMER_NAMESPACE = "dtc_wasteland";

    public static final TagKey<Item> BOLTS = TagKey.create(Registries.ITEM, DtcAusruestung.id("bolts"));

    public static final DeferredItem<Item> GAS_CAN = register("gas_can", ITEMS.registerItem("gas_can", Item::new, p -> p.stacksTo(16)));

    private ModItems() {}

    /** Registriert allen Bestandsinhalten (ueber die alte Mod-ID) einen Alias auf den neuen Ort. */
    public static void addAliases(boolean remap) {
        // Adds one alias per recorded id. For example, a saved dtc_wasteland:gas_can resolves to
        // the item with path gas_can in the current namespace. Only ids that went through register
        // are covered.
        BY_ID.keySet().forEach(key -> ITEMS.addAlias(Identifier.fromNamespaceAndPath(FORMER_NAMESPACE, key), DtcAusruestung.id(key)));
    }

    public static Map<String, DeferredItem<? extends Item>> all() {
        // Read-only view over the live map, so callers see registration order but cannot add or
        // remove entries.
        return Collections.unmodifiableMap(BY_ID);
    }

    public static Optional<Item> byId(String id) {
        DeferredItem<? extends Item> item = BY_ID.get(id);
        // An unknown id gives an empty Optional. A known id resolves its deferred item at the
        // moment of the call.
        return item == null ? Optional.empty() : Optional.of(item.get());
    }

    private static <T extends Item> DeferredItem<T> register(String id, DeferredItem<T> item) {
        // A repeated id replaces the earlier map value but keeps that key's original position in
        // the order.
        BY_ID.put(id, item);
        return item;
    }

    private static TagKey<Item> itemTag(String path) {
        // Tag in the mod's own namespace; the repair/... tags below are built with it.
        return TagKey.create(Registries.ITEM, DtcAusruestung.id(path));
    }

    // ------------------------------------------------------------------
    // Nahkampf / Schusswaffen / Munition / Motor
    // ------------------------------------------------------------------

    static {
        // The order of these calls fixes the order of entries in all(), after empty_can and
        // gas_can.
        WastelandCatalog.WEAPONS.forEach(ModItems::registerWeapon);
        WastelandCatalog.RANGED.forEach(ModItems::registerRanged);
        WastelandCatalog.AMMO.forEach(ModItems::registerAmmo);
        WastelandCatalog.MOTOR.forEach(ModItems::registerMotor);
        WastelandCatalog.THROWABLES.forEach(ModItems::registerThrowable);
        WastelandCatalog.SHIELDS.forEach(ModItems::registerShield);
        WastelandCatalog.ARMOR.forEach(ModItems::registerArmor);
        WastelandCatalog.CONSUMABLES.forEach(ModItems::registerConsumable);
    }

    private static void registerWeapon(WastelandCatalog.Weapon weapon) {
        // Schaden und Tempo relativ zur Vanilla-Basis (1 Schaden, 4 Angriffe pro Sekunde).
        float damage = weapon.damage() - 1.0F;
        float speed = weapon.attacksPerSecond() - 4.0F;
        TagKey<Item> repair = itemTag("repair/" + weapon.repair());
        // Tool material shared by blade, axe and saw. Saws differ only by a mining speed of 7
        // instead of 5.
        ToolMaterial material = new ToolMaterial(
                BlockTags.INCORRECT_FOR_IRON_TOOL,
                weapon.durability(),
                weapon.kind() == WastelandCatalog.WeaponKind.SAW ? 7.0F : 5.0F,
                0.0F,
                10,
                repair
        );
        // Each weapon kind takes its own properties path; the item class always receives the full
        // catalog entry.
        register(weapon.id(), ITEMS.registerItem(weapon.id(), p -> new WastelandWeaponItem(p, weapon), p -> switch (weapon.kind()) {
            case BLADE -> material.applySwordProperties(p, damage, speed);
            case AXE, SAW -> p.axe(material, damage, speed);
            // Spears build a separate material whose attack damage bonus carries the damage
            // offset, so the offset reaches the item through the material instead of an explicit
            // attribute.
            case SPEAR -> {
                ToolMaterial spearMaterial = new ToolMaterial(
                        BlockTags.INCORRECT_FOR_IRON_TOOL,
                        weapon.durability(),
                        4.0F,
                        damage,
                        10,
                        repair
                );
                yield applySpear(spearMaterial, p, weapon);
            }
            // Blunt and hammer weapons set durability, repair tag, enchantability and both
            // attribute modifiers directly. Their weapon component costs 1 durability per hit and
            // disables a blocking shield for 3 seconds, but only when the weapon is two-handed.
            case BLUNT, HAMMER -> p
                    .durability(weapon.durability())
                    .repairable(repair)
                    .enchantable(10)
                    .attributes(meleeAttributes(damage, speed))
                    .component(DataComponents.WEAPON, new Weapon(
                            1,
                            weapon.twoHanded() ? 3.0F : 0.0F
                    ));
        }));
    }

    private static Item.Properties applySpear(ToolMaterial material, Item.Properties props, WastelandCatalog.Weapon weapon) {
        // Recharge is the inverse of attacks per second, with the rate clamped to at least 0.3. So
        // 2 attacks per second give 0.5, and 0.1 gives 1/0.3, about 3.33.
        float recharge = 1.0F / Math.max(0.3F, weapon.attacksPerSecond());
        return props.spear(material, recharge, 0.9F, 0.65F, 4.0F, 12.0F,
                8.0F, 5.1F, 12.5F, 4.6F);
    }

    private static ItemAttributeModifiers meleeAttributes(float damage, float speed) {
        // Both modifiers use the vanilla base ids in the main hand, so they add to the player's
        // base attack damage and speed.
        return ItemAttributeModifiers.builder()
                .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(
                        Item.BASE_ATTACK_DAMAGE_ID, damage, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .add(Attributes.ATTACK_SPEED, new AttributeModifier(
                        Item.BASE_ATTACK_SPEED_ID, speed, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .build();
    }

    private static void registerRanged(WastelandCatalog.RangedDef ranged) {
        // Crossbows repair with the metal tag, bows with the wood tag.
        TagKey<Item> repair = itemTag(ranged.crossbow() ? "repair/metal" : "repair/wood");
        if (ranged.crossbow()) {
            // The empty charged-projectiles component makes a fresh crossbow stack start unloaded.
            register(ranged.id(), ITEMS.registerItem(ranged.id(), p -> new WastelandCrossbowItem(p, ranged),
                    p -> p.durability(ranged.durability()).repairable(repair).enchantable(1)
                            .component(DataComponents.CHARGED_PROJECTILES, ChargedProjectiles.EMPTY)));
        } else {
            register(ranged.id(), ITEMS.registerItem(ranged.id(), p -> new WastelandBowItem(p, ranged),
                    p -> p.durability(ranged.durability()).repairable(repair).enchantable(1)));
        }
    }

    private static void registerAmmo(WastelandCatalog.AmmoDef ammo) {
        // Only the exact effect string explode gives uncommon rarity. A null effect counts as
        // common, because equals is called on the literal.
        register(ammo.id(), ITEMS.registerItem(ammo.id(), p -> new WastelandArrowItem(p, ammo),
                p -> p.stacksTo(ammo.stack())
                        .rarity("explode".equals(ammo.effect()) ? Rarity.UNCOMMON : Rarity.COMMON)));
    }

    private static void registerMotor(WastelandCatalog.MotorDef motor) {
        // Chainsaws always repair with the metal tag and are always uncommon.
        register(motor.id(), ITEMS.registerItem(motor.id(), p -> new ChainsawItem(p, motor),
                p -> p.durability(motor.durability()).repairable(itemTag("repair/metal"))
                        .enchantable(5).rarity(Rarity.UNCOMMON)));
    }

    private static void registerThrowable(WastelandCatalog.ThrowableDef throwable) {
        // Throwable items receive only the id, not the whole catalog entry.
        register(throwable.id(), ITEMS.registerItem(throwable.id(),
                p -> new ThrowableWeaponItem(p, throwable.id()),
                p -> p.stacksTo(throwable.stack()).rarity(Rarity.UNCOMMON)));
    }

    private static void registerShield(WastelandCatalog.Shield shield) {
        // Only the id riot_shield counts as heavy; it takes the first value of each choice below.
        boolean heavy = shield.id().equals("riot_shield");
        // Shields use the plain Item class, so blocking comes entirely from the blocks-attacks
        // component. That component needs a registry lookup to resolve the bypasses-shield damage
        // tag, which is why it is built through delayedComponent.
        register(shield.id(), ITEMS.registerItem(shield.id(), Item::new,
                p -> p.durability(shield.durability())
                        .repairable(itemTag("repair/metal"))
                        .delayedComponent(DataComponents.BLOCKS_ATTACKS,
                                lookup -> new BlocksAttacks(
                                        heavy ? 0.3F : 0.25F,
                                        heavy ? 0.8F : 1.0F,
                                        List.of(new BlocksAttacks.DamageReduction(
                                                90.0F, Optional.empty(), 0.0F, heavy ? 0.95F : 0.85F)),
                                        new BlocksAttacks.ItemDamageFunction(3.0F, 1.0F, 1.0F),
                                        Optional.of(lookup.getOrThrow(DamageTypeTags.BYPASSES_SHIELD)),
                                        Optional.of(SoundEvents.SHIELD_BLOCK),
                                        Optional.of(SoundEvents.SHIELD_BREAK)))
                        .component(DataComponents.BREAK_SOUND, SoundEvents.SHIELD_BREAK)));
    }

    // ------------------------------------------------------------------
    // Ruestung: je Slot identische Materialdefinition (Verteidigung je Slot exakt) + Mod-Asset
    // ------------------------------------------------------------------

    private static WastelandCatalog.ArmorMaterialDef materialDef(String key) {
        // The cache is filled from the catalog on the first call only. If two definitions share a
        // key, the later one wins.
        if (MATERIALS.isEmpty()) {
            WastelandCatalog.ARMOR_MATERIALS.forEach(def -> MATERIALS.put(def.key(), def));
        }
        WastelandCatalog.ArmorMaterialDef def = MATERIALS.get(key);
        // An armor piece that names an unknown material fails class initialization with this
        // exception.
        if (def == null) throw new IllegalStateException("Unknown armor material " + key);
        return def;
    }

    private static Holder<SoundEvent> equipSound(String key) {
        // Unknown sound keys fall back to the leather equip sound.
        return switch (key) {
            case "iron" -> SoundEvents.ARMOR_EQUIP_IRON;
            case "netherite" -> SoundEvents.ARMOR_EQUIP_NETHERITE;
            case "chain" -> SoundEvents.ARMOR_EQUIP_CHAIN;
            default -> SoundEvents.ARMOR_EQUIP_LEATHER;
        };
    }

    private static ArmorType armorType(String slot) {
        return switch (slot) {
            case "helmet" -> ArmorType.HELMET;
            case "chestplate" -> ArmorType.CHESTPLATE;
            case "leggings" -> ArmorType.LEGGINGS;
            case "boots" -> ArmorType.BOOTS;
            // Any other slot name throws and stops registration.
            default -> throw new IllegalArgumentException(slot);
        };
    }

    private static void registerArmor(WastelandCatalog.ArmorPiece piece) {
        WastelandCatalog.ArmorMaterialDef def = materialDef(piece.material());
        // Each piece gets the material's full per-slot table, and the BODY slot reuses the chest
        // value.
        Map<ArmorType, Integer> defense = new EnumMap<>(ArmorType.class);
        defense.put(ArmorType.HELMET, def.head());
        defense.put(ArmorType.CHESTPLATE, def.chest());
        defense.put(ArmorType.LEGGINGS, def.legs());
        defense.put(ArmorType.BOOTS, def.feet());
        defense.put(ArmorType.BODY, def.chest());

        // The equipment asset comes from the piece, not the material, so pieces of one material
        // can use different assets.
        ResourceKey<EquipmentAsset> asset = ResourceKey.create(
                EquipmentAssets.ROOT_ID, DtcAusruestung.id(piece.asset()));
        // Enchantability is fixed at 10. The repair tag is chosen per piece with the prefix
        // repair/armor_.
        ArmorMaterial material = new ArmorMaterial(
                def.durability(),
                defense,
                10,
                equipSound(def.sound()),
                def.toughness(),
                def.knockback(),
                itemTag("repair/armor_" + piece.repair()),
                asset
        );
        ArmorType type = armorType(piece.slot());

        // The material's base attributes for this slot are passed to
        // WastelandArmorItem.extraAttributes together with the piece and type. Its result is set
        // as the item's attributes after humanoidArmor.
        register(piece.id(), ITEMS.registerItem(piece.id(), p -> new WastelandArmorItem(p, piece),
                p -> p
                        .humanoidArmor(material, type)
                        .attributes(WastelandArmorItem.extraAttributes(
                                material.createAttributes(type), piece, type))));
    }

    // ------------------------------------------------------------------
    // Heilung / Nahrung
    // ------------------------------------------------------------------

    private static void registerConsumable(WastelandCatalog.Consumable consumable) {
        register(consumable.id(), ITEMS.registerItem(consumable.id(),
                p -> new ConsumableSupplyItem(p, consumable),
                p -> {
                    // One consume builder serves both branches below. Consume particles show only
                    // for the FOOD category.
                    Consumable.Builder cb = Consumable.builder()
                            .consumeSeconds(consumable.seconds())
                            .animation(animation(consumable.animation()))
                            .sound(sound(consumable))
                            .hasConsumeParticles(consumable.category() == WastelandCatalog.Category.FOOD);
                    p.stacksTo(consumable.stack());
                    // Medical items get only the consumable component, so using them restores no
                    // hunger. All other categories become always-edible food, which can be eaten
                    // at full hunger.
                    if (consumable.category() == WastelandCatalog.Category.MEDICAL) {
                        p.component(DataComponents.CONSUMABLE, cb.build());
                    } else {
                        p.food(new FoodProperties.Builder()
                                        .nutrition(consumable.nutrition())
                                        .saturationModifier(consumable.saturation())
                                        .alwaysEdible()
                                        .build(),
                                cb.build());
                    }
                    // An empty remainder string leaves nothing behind after use.
                    if (!consumable.remainder().isEmpty()) {
                        // Any id in the b7_gear namespace maps to the empty can, whatever its
                        // path. Other ids are looked up in the item registry, and an id without a
                        // namespace parses as minecraft, for example bowl.
                        Identifier remainder = Identifier.parse(consumable.remainder());
                        p.usingConvertsTo(remainder.getNamespace().equals("b7_gear")
                                ? EMPTY_CAN.get()
                                : BuiltInRegistries.ITEM.getValue(remainder));
                    }
                    return p;
                }));
    }

    private static ItemUseAnimation animation(String key) {
        // Unknown keys fall back to the eat animation.
        return switch (key) {
            case "brush" -> ItemUseAnimation.BRUSH;
            case "drink" -> ItemUseAnimation.DRINK;
            case "spear" -> ItemUseAnimation.SPEAR;
            default -> ItemUseAnimation.EAT;
        };
    }

    private static Holder<SoundEvent> sound(WastelandCatalog.Consumable consumable) {
        // Must match the animation keys: brush and spear play the leather equip sound, and any
        // other key plays the eat sound.
        return switch (consumable.animation()) {
            case "drink" -> SoundEvents.GENERIC_DRINK;
            case "brush", "spear" -> SoundEvents.ARMOR_EQUIP_LEATHER;
            default -> SoundEvents.GENERIC_EAT;
        };
    }
}
