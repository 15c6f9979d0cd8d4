/*
 * Holds the fixed equipment and item tables as immutable static lists of small records: melee
 * weapons, throwables, bows and crossbows, ammunition, one motorised tool, shields, armor
 * materials, armor pieces, consumables and plain material ids. Each list is built once, when the
 * class is first initialized, and afterwards can only be read, because List.of returns an
 * unmodifiable list and throws on a null element. The records refer to each other only through
 * strings; in the shown tables, for example, every ArmorPiece.material value matches an
 * ArmorMaterialDef.key. Nothing in this class checks those links, duplicate ids or value ranges,
 * so edits must keep them consistent by hand. Iteration order of every list is its declaration
 * order.
 */
package de.ixvenia.dtcausruestung.content;

import java.util.List;

/**
 * Final, and has only a private constructor, so it cannot be subclassed or instantiated. All
 * access goes through the static lists and the nested types, and none of them holds mutable state.
 */
public final class WastelandCatalog {
    /**
     * Left empty on purpose. An instance would have no state to hold, and being private keeps
     * outside code from creating one.
     */
    private WastelandCatalog() {
    }

    /**
     * The six melee families stored in Weapon.kind. SAW has a single row in WEAPONS,
     * circular_saw_glaive, while every other constant has several. Adding a constant anywhere
     * except at the end shifts the ordinal of each constant after it.
     */
    public enum WeaponKind { BLADE, BLUNT, HAMMER, AXE, SPEAR, SAW }

    /**
     * One melee weapon row. The record stores its arguments as given, with no compact constructor,
     * so a negative durability or a bleedChance above 1 would be accepted silently. In the table,
     * bleedChance runs from 0.0 to 0.45 and repair is one of the strings "metal", "wood" or
     * "textile". The stun and twoHanded flags are independent booleans, and no row sets both.
     */
    public record Weapon(String id, WeaponKind kind, int durability, float damage, float attacksPerSecond, float bleedChance, boolean stun, boolean twoHanded, String repair) {
    }

    /**
     * Rows are grouped by kind, and within a group the damage and attacksPerSecond pairs repeat as
     * tiers, so rows often differ only in durability, bleed and flags. Examples are 2.4 with 0.92
     * for the wooden bats, the police baton and the lighter spears, and 6.4 with 0.57 for all
     * three sledgehammers. hunting_knife and combat_knife share 2.4 and 2.0 and differ only in
     * durability (600 against 900) and bleed (0.25 against 0.30). Only stun_baton sets stun. Nine
     * rows set twoHanded. Durability spans 45 (glass_shiv) to 1400 (steel_sledgehammer), and every
     * SPEAR row repairs with "wood", even iron_spear and steel_spear.
     */
    public static final List<Weapon> WEAPONS = List.of(
            new Weapon("kitchen_knife", WeaponKind.BLADE, 200, 1.0F, 2.0F, 0.15F, false, false, "metal"),
            new Weapon("bone_knife", WeaponKind.BLADE, 120, 1.0F, 2.0F, 0.20F, false, false, "metal"),
            new Weapon("glass_shiv", WeaponKind.BLADE, 45, 1.2F, 2.0F, 0.35F, false, false, "textile"),
            new Weapon("sickle", WeaponKind.BLADE, 260, 2.4F, 2.0F, 0.20F, false, false, "metal"),
            new Weapon("hunting_knife", WeaponKind.BLADE, 600, 2.4F, 2.0F, 0.25F, false, false, "metal"),
            new Weapon("combat_knife", WeaponKind.BLADE, 900, 2.4F, 2.0F, 0.30F, false, false, "metal"),
            new Weapon("machete", WeaponKind.BLADE, 450, 5.0F, 1.08F, 0.25F, false, false, "metal"),
            new Weapon("katana", WeaponKind.BLADE, 1000, 5.0F, 1.08F, 0.30F, false, false, "metal"),
            new Weapon("plank_club", WeaponKind.BLUNT, 90, 2.4F, 0.92F, 0.0F, false, false, "wood"),
            new Weapon("nail_plank", WeaponKind.BLUNT, 75, 2.4F, 0.92F, 0.25F, false, false, "wood"),
            new Weapon("baseball_bat", WeaponKind.BLUNT, 170, 2.4F, 0.92F, 0.0F, false, false, "wood"),
            new Weapon("nail_bat", WeaponKind.BLUNT, 140, 2.4F, 0.92F, 0.30F, false, false, "wood"),
            new Weapon("metal_bat", WeaponKind.BLUNT, 380, 4.0F, 0.87F, 0.0F, false, false, "metal"),
            new Weapon("steel_pipe", WeaponKind.BLUNT, 320, 4.0F, 0.87F, 0.0F, false, false, "metal"),
            new Weapon("steel_club", WeaponKind.BLUNT, 700, 6.5F, 0.87F, 0.10F, false, false, "metal"),
            new Weapon("police_baton", WeaponKind.BLUNT, 420, 2.4F, 0.92F, 0.0F, false, false, "wood"),
            new Weapon("stun_baton", WeaponKind.BLUNT, 500, 4.0F, 0.87F, 0.0F, true, false, "metal"),
            new Weapon("electric_guitar", WeaponKind.BLUNT, 150, 4.0F, 0.87F, 0.0F, false, true, "metal"),
            new Weapon("crowbar", WeaponKind.BLUNT, 600, 3.0F, 1.0F, 0.0F, false, false, "metal"),
            new Weapon("pipe_wrench", WeaponKind.BLUNT, 450, 3.3F, 0.83F, 0.0F, false, false, "metal"),
            new Weapon("ratchet", WeaponKind.BLUNT, 520, 3.3F, 0.83F, 0.0F, false, false, "metal"),
            new Weapon("claw_hammer", WeaponKind.HAMMER, 300, 2.4F, 1.17F, 0.0F, false, false, "metal"),
            new Weapon("brick_hammer", WeaponKind.HAMMER, 280, 2.4F, 1.17F, 0.0F, false, false, "metal"),
            new Weapon("stone_sledgehammer", WeaponKind.HAMMER, 260, 6.4F, 0.57F, 0.0F, false, true, "metal"),
            new Weapon("sledgehammer", WeaponKind.HAMMER, 900, 6.4F, 0.57F, 0.0F, false, true, "metal"),
            new Weapon("steel_sledgehammer", WeaponKind.HAMMER, 1400, 6.4F, 0.57F, 0.0F, false, true, "metal"),
            new Weapon("stone_axe", WeaponKind.AXE, 150, 1.2F, 1.75F, 0.05F, false, false, "metal"),
            new Weapon("hatchet", WeaponKind.AXE, 260, 1.2F, 1.75F, 0.10F, false, false, "metal"),
            new Weapon("fire_axe", WeaponKind.AXE, 800, 3.0F, 1.08F, 0.15F, false, true, "metal"),
            new Weapon("stop_sign_axe", WeaponKind.AXE, 300, 3.0F, 1.08F, 0.10F, false, true, "metal"),
            new Weapon("steel_axe", WeaponKind.AXE, 1300, 3.0F, 1.08F, 0.15F, false, true, "metal"),
            new Weapon("primitive_spear", WeaponKind.SPEAR, 110, 2.4F, 0.92F, 0.15F, false, false, "wood"),
            new Weapon("pitchfork_spear", WeaponKind.SPEAR, 320, 2.4F, 0.92F, 0.15F, false, false, "wood"),
            new Weapon("screwdriver_spear", WeaponKind.SPEAR, 200, 2.4F, 0.92F, 0.15F, false, false, "wood"),
            new Weapon("bottle_spear", WeaponKind.SPEAR, 60, 2.4F, 0.92F, 0.35F, false, false, "wood"),
            new Weapon("knife_spear", WeaponKind.SPEAR, 240, 2.4F, 0.92F, 0.25F, false, false, "wood"),
            new Weapon("machete_glaive", WeaponKind.SPEAR, 450, 4.0F, 0.92F, 0.30F, false, true, "wood"),
            new Weapon("iron_spear", WeaponKind.SPEAR, 600, 4.0F, 0.92F, 0.25F, false, false, "wood"),
            new Weapon("steel_spear", WeaponKind.SPEAR, 1100, 5.0F, 0.92F, 0.30F, false, false, "wood"),
            new Weapon("circular_saw_glaive", WeaponKind.SAW, 380, 5.0F, 1.0F, 0.45F, false, true, "metal"));

    /**
     * A throwable item reduced to an id and a maximum stack count. It has no damage or effect
     * fields, so any behaviour beyond stacking must be defined outside these tables.
     */
    public record ThrowableDef(String id, int stack) {
    }

    /**
     * Both throwables share a stack limit of 4. The record has no validation, so a zero or
     * negative stack would pass through unchanged.
     */
    public static final List<ThrowableDef> THROWABLES = List.of(
            new ThrowableDef("molotov", 4), new ThrowableDef("pipe_bomb", 4));

    /**
     * A ranged launcher row. The crossbow flag splits the list into bows and crossbows, and the
     * remaining fields (durability, drawTicks, velocity, damageMultiplier) are numeric settings
     * stored without range checks. damageMultiplier scales around 1.0: values below it, as on
     * primitive_bow at 0.9, lower the result, and values above it raise it.
     */
    public record RangedDef(String id, boolean crossbow, int durability, int drawTicks, float velocity, float damageMultiplier) {
    }

    /**
     * Bows improve along all four numbers together. primitive_bow to compound_bow goes from 26 to
     * 17 drawTicks, from 2.6 to 3.6 velocity, from 0.9 to 1.2 multiplier and from 120 to 700
     * durability. Both crossbows keep drawTicks at 25 and differ in durability (480 against 900),
     * velocity (3.4 against 4.0) and multiplier (1.15 against 1.35). If the list order is relied
     * on, bows come first and crossbows after them.
     */
    public static final List<RangedDef> RANGED = List.of(
            new RangedDef("primitive_bow", false, 120, 26, 2.6F, 0.9F),
            new RangedDef("wooden_bow", false, 300, 22, 3.0F, 1.0F),
            new RangedDef("compound_bow", false, 700, 17, 3.6F, 1.2F),
            new RangedDef("iron_crossbow", true, 480, 25, 3.4F, 1.15F),
            new RangedDef("compound_crossbow", true, 900, 25, 4.0F, 1.35F));

    /**
     * One ammunition row. The bolt flag separates bolts from arrows. baseDamage is a float before
     * any launcher multiplier, stack is the maximum stack size, and effect is either empty or one
     * of "pierce", "fire" or "explode".
     */
    public record AmmoDef(String id, boolean bolt, float baseDamage, int stack, String effect) {
    }

    /**
     * Five arrows come first, then five bolts in the same tier order, and each bolt has a higher
     * baseDamage than its arrow counterpart: stone 2.0 against 2.3, iron 2.6 against 2.9, steel
     * 3.0 against 3.3, flaming 1.8 against 2.0, exploding 1.6 against 1.8. Stack size falls as the
     * effect gets stronger, from 64 for plain and pierce rows to 32 for fire and 16 for explode.
     * The fire and explode rows carry less base damage than even the stone tier.
     */
    public static final List<AmmoDef> AMMO = List.of(
            new AmmoDef("stone_arrow", false, 2.0F, 64, ""),
            new AmmoDef("iron_arrow", false, 2.6F, 64, ""),
            new AmmoDef("steel_arrow", false, 3.0F, 64, "pierce"),
            new AmmoDef("flaming_arrow", false, 1.8F, 32, "fire"),
            new AmmoDef("exploding_arrow", false, 1.6F, 16, "explode"),
            new AmmoDef("stone_bolt", true, 2.3F, 64, ""),
            new AmmoDef("iron_bolt", true, 2.9F, 64, ""),
            new AmmoDef("steel_bolt", true, 3.3F, 64, "pierce"),
            new AmmoDef("flaming_bolt", true, 2.0F, 32, "fire"),
            new AmmoDef("exploding_bolt", true, 1.8F, 16, "explode"));

    /**
     * A motor-driven tool row. tank and the two tick counts are ints, the damages are floats, and
     * the two reaches are doubles, so separate reach values apply to entities and to blocks. As
     * with the other records, the constructor stores the arguments unchecked.
     */
    public record MotorDef(String id, int durability, int tank, int cutTicks, int refuelTicks, float entityDamage, float blockDamage, double entityReach, double blockReach) {
    }

    /**
     * A single entry. Its block reach (3.5) is longer than its entity reach (2.35), and its block
     * damage (25.0) is far above its entity damage (6.0). refuelTicks (82) is many times cutTicks
     * (4), and tank holds 300.
     */
    public static final List<MotorDef> MOTOR = List.of(
            new MotorDef("chainsaw", 2000, 300, 4, 82, 6.0F, 25.0F, 2.35D, 3.5D));

    /**
     * A shield reduced to an id and a durability. It has no blocking or damage fields, so all
     * other behaviour lives outside these tables.
     */
    public record Shield(String id, int durability) {
    }

    /**
     * Two shields, where riot_shield has exactly twice the durability of stop_sign_shield (520
     * against 260).
     */
    public static final List<Shield> SHIELDS = List.of(
            new Shield("stop_sign_shield", 260), new Shield("riot_shield", 520));

    /**
     * An armor material row, looked up through key by the material field of ArmorPiece. durability
     * is a small per-material number (6 to 43 in the table), not a final item durability. head,
     * chest, legs and feet give a protection value per slot. toughness and knockback are floats,
     * and sound names one of a few equip-sound families such as "leather", "chain" or "iron".
     */
    public record ArmorMaterialDef(String key, int durability, int head, int chest, int legs, int feet,
                                   float toughness, float knockback, String sound) {
    }

    /**
     * Twenty-two full-set materials come first, then ten head-only materials, each with durability
     * 12 and zeros for chest, legs and feet. Only helmet rows in ARMOR point at those ten, so the
     * zero slots are never read for them through this table. Summing the four slots shows the
     * spread: rag gives 1+2+2+1=6 and exo_heavy gives 4+10+8+4=26. Only five materials set
     * knockback above zero: juggernaut, exo, riot, exo_heavy and scrap. Renaming a key here
     * without updating ARMOR breaks the string link.
     */
    public static final List<ArmorMaterialDef> ARMOR_MATERIALS = List.of(
            new ArmorMaterialDef("police", 17, 2, 5, 4, 2, 0.0F, 0.0F, "chain"),
            new ArmorMaterialDef("military", 25, 3, 7, 6, 2, 1.5F, 0.0F, "chain"),
            new ArmorMaterialDef("firefighter", 26, 3, 6, 5, 3, 1.0F, 0.0F, "leather"),
            new ArmorMaterialDef("hazmat", 26, 2, 5, 4, 2, 0.5F, 0.0F, "leather"),
            new ArmorMaterialDef("ghillie", 23, 2, 5, 4, 2, 0.0F, 0.0F, "leather"),
            new ArmorMaterialDef("recruit", 12, 2, 5, 5, 2, 0.5F, 0.0F, "leather"),
            new ArmorMaterialDef("infantry", 15, 3, 6, 5, 2, 2.0F, 0.0F, "chain"),
            new ArmorMaterialDef("juggernaut", 32, 4, 9, 7, 3, 3.0F, 0.1F, "netherite"),
            new ArmorMaterialDef("exo", 33, 3, 6, 5, 3, 2.0F, 0.1F, "iron"),
            new ArmorMaterialDef("exo_heavy", 43, 4, 10, 8, 4, 4.0F, 0.15F, "netherite"),
            new ArmorMaterialDef("rag", 6, 1, 2, 2, 1, 0.0F, 0.0F, "leather"),
            new ArmorMaterialDef("scavenger", 10, 1, 4, 3, 1, 0.0F, 0.0F, "leather"),
            new ArmorMaterialDef("lumberjack", 11, 1, 4, 3, 2, 0.0F, 0.0F, "leather"),
            new ArmorMaterialDef("biker", 15, 2, 6, 5, 2, 1.0F, 0.0F, "leather"),
            new ArmorMaterialDef("miner", 16, 3, 5, 4, 2, 1.0F, 0.0F, "iron"),
            new ArmorMaterialDef("scrap", 18, 3, 7, 6, 3, 1.5F, 0.05F, "iron"),
            new ArmorMaterialDef("ranger", 14, 2, 5, 4, 2, 0.5F, 0.0F, "leather"),
            new ArmorMaterialDef("nomad", 13, 1, 4, 4, 2, 0.0F, 0.0F, "leather"),
            new ArmorMaterialDef("arctic", 16, 2, 6, 5, 2, 0.5F, 0.0F, "leather"),
            new ArmorMaterialDef("assassin", 16, 2, 5, 4, 2, 0.5F, 0.0F, "leather"),
            new ArmorMaterialDef("commando", 24, 3, 7, 6, 3, 2.0F, 0.0F, "chain"),
            new ArmorMaterialDef("riot", 28, 4, 8, 6, 3, 2.5F, 0.1F, "iron"),
            new ArmorMaterialDef("gas_mask", 12, 2, 0, 0, 0, 0.0F, 0.0F, "leather"),
            new ArmorMaterialDef("motorcycle_helmet", 12, 3, 0, 0, 0, 0.5F, 0.0F, "iron"),
            new ArmorMaterialDef("night_vision_goggles", 12, 1, 0, 0, 0, 0.0F, 0.0F, "leather"),
            new ArmorMaterialDef("tactical_helmet", 12, 3, 0, 0, 0, 1.5F, 0.0F, "iron"),
            new ArmorMaterialDef("balaclava_cloth", 12, 1, 0, 0, 0, 0.0F, 0.0F, "leather"),
            new ArmorMaterialDef("balaclava_wool", 12, 1, 0, 0, 0, 0.0F, 0.0F, "leather"),
            new ArmorMaterialDef("chicken_mask", 12, 1, 0, 0, 0, 0.0F, 0.0F, "leather"),
            new ArmorMaterialDef("hard_hat", 12, 2, 0, 0, 0, 0.5F, 0.0F, "iron"),
            new ArmorMaterialDef("welding_mask", 12, 2, 0, 0, 0, 1.0F, 0.0F, "iron"),
            new ArmorMaterialDef("hockey_mask", 12, 2, 0, 0, 0, 0.0F, 0.0F, "leather"));

    /**
     * One wearable armor item. material must name an ArmorMaterialDef.key, while asset can differ
     * from it to pick a colour variant. slot is one of "helmet", "chestplate", "leggings" or
     * "boots". special is either empty or a tag string, and repair is "hard" or "soft". All six
     * fields are plain strings, so a typo is only caught where they are later resolved.
     */
    public record ArmorPiece(String id, String material, String asset, String slot, String special, String repair) {
    }

    /**
     * Full sets appear as four consecutive rows in slot order (helmet, chestplate, leggings,
     * boots). Colour variants share one material and stats but change asset: the three ghillie
     * sets all use material "ghillie" with assets ghillie_forest, ghillie_spruce and ghillie_snow.
     * The exo_heavy pieces carry special "exo", the same tag as the exo pieces, and welding_mask
     * uses "fire_guard_head" rather than "fire_guard". Within each material, every piece has the
     * same repair value. The closing single rows are head-only items, and the three tactical
     * helmet colours share material tactical_helmet.
     */
    public static final List<ArmorPiece> ARMOR = List.of(
            new ArmorPiece("police_helmet", "police", "police", "helmet", "", "hard"),
            new ArmorPiece("police_chestplate", "police", "police", "chestplate", "", "hard"),
            new ArmorPiece("police_leggings", "police", "police", "leggings", "", "hard"),
            new ArmorPiece("police_boots", "police", "police", "boots", "", "hard"),
            new ArmorPiece("military_helmet", "military", "military", "helmet", "", "hard"),
            new ArmorPiece("military_chestplate", "military", "military", "chestplate", "", "hard"),
            new ArmorPiece("military_leggings", "military", "military", "leggings", "", "hard"),
            new ArmorPiece("military_boots", "military", "military", "boots", "", "hard"),
            new ArmorPiece("firefighter_helmet", "firefighter", "firefighter", "helmet", "fire_guard", "soft"),
            new ArmorPiece("firefighter_chestplate", "firefighter", "firefighter", "chestplate", "fire_guard", "soft"),
            new ArmorPiece("firefighter_leggings", "firefighter", "firefighter", "leggings", "fire_guard", "soft"),
            new ArmorPiece("firefighter_boots", "firefighter", "firefighter", "boots", "fire_guard", "soft"),
            new ArmorPiece("hazmat_helmet", "hazmat", "hazmat", "helmet", "poison_immune", "soft"),
            new ArmorPiece("hazmat_chestplate", "hazmat", "hazmat", "chestplate", "poison_immune", "soft"),
            new ArmorPiece("hazmat_leggings", "hazmat", "hazmat", "leggings", "poison_immune", "soft"),
            new ArmorPiece("hazmat_boots", "hazmat", "hazmat", "boots", "poison_immune", "soft"),
            new ArmorPiece("ghillie_forest_helmet", "ghillie", "ghillie_forest", "helmet", "stealth", "soft"),
            new ArmorPiece("ghillie_forest_chestplate", "ghillie", "ghillie_forest", "chestplate", "stealth", "soft"),
            new ArmorPiece("ghillie_forest_leggings", "ghillie", "ghillie_forest", "leggings", "stealth", "soft"),
            new ArmorPiece("ghillie_forest_boots", "ghillie", "ghillie_forest", "boots", "stealth", "soft"),
            new ArmorPiece("ghillie_spruce_helmet", "ghillie", "ghillie_spruce", "helmet", "stealth", "soft"),
            new ArmorPiece("ghillie_spruce_chestplate", "ghillie", "ghillie_spruce", "chestplate", "stealth", "soft"),
            new ArmorPiece("ghillie_spruce_leggings", "ghillie", "ghillie_spruce", "leggings", "stealth", "soft"),
            new ArmorPiece("ghillie_spruce_boots", "ghillie", "ghillie_spruce", "boots", "stealth", "soft"),
            new ArmorPiece("ghillie_snow_helmet", "ghillie", "ghillie_snow", "helmet", "stealth", "soft"),
            new ArmorPiece("ghillie_snow_chestplate", "ghillie", "ghillie_snow", "chestplate", "stealth", "soft"),
            new ArmorPiece("ghillie_snow_leggings", "ghillie", "ghillie_snow", "leggings", "stealth", "soft"),
            new ArmorPiece("ghillie_snow_boots", "ghillie", "ghillie_snow", "boots", "stealth", "soft"),
            new ArmorPiece("recruit_green_helmet", "recruit", "recruit_green", "helmet", "", "soft"),
            new ArmorPiece("recruit_green_chestplate", "recruit", "recruit_green", "chestplate", "", "soft"),
            new ArmorPiece("recruit_green_leggings", "recruit", "recruit_green", "leggings", "", "soft"),
            new ArmorPiece("recruit_green_boots", "recruit", "recruit_green", "boots", "", "soft"),
            new ArmorPiece("recruit_desert_helmet", "recruit", "recruit_desert", "helmet", "", "soft"),
            new ArmorPiece("recruit_desert_chestplate", "recruit", "recruit_desert", "chestplate", "", "soft"),
            new ArmorPiece("recruit_desert_leggings", "recruit", "recruit_desert", "leggings", "", "soft"),
            new ArmorPiece("recruit_desert_boots", "recruit", "recruit_desert", "boots", "", "soft"),
            new ArmorPiece("recruit_black_helmet", "recruit", "recruit_black", "helmet", "", "soft"),
            new ArmorPiece("recruit_black_chestplate", "recruit", "recruit_black", "chestplate", "", "soft"),
            new ArmorPiece("recruit_black_leggings", "recruit", "recruit_black", "leggings", "", "soft"),
            new ArmorPiece("recruit_black_boots", "recruit", "recruit_black", "boots", "", "soft"),
            new ArmorPiece("infantry_green_helmet", "infantry", "infantry_green", "helmet", "", "hard"),
            new ArmorPiece("infantry_green_chestplate", "infantry", "infantry_green", "chestplate", "", "hard"),
            new ArmorPiece("infantry_green_leggings", "infantry", "infantry_green", "leggings", "", "hard"),
            new ArmorPiece("infantry_green_boots", "infantry", "infantry_green", "boots", "", "hard"),
            new ArmorPiece("infantry_desert_helmet", "infantry", "infantry_desert", "helmet", "", "hard"),
            new ArmorPiece("infantry_desert_chestplate", "infantry", "infantry_desert", "chestplate", "", "hard"),
            new ArmorPiece("infantry_desert_leggings", "infantry", "infantry_desert", "leggings", "", "hard"),
            new ArmorPiece("infantry_desert_boots", "infantry", "infantry_desert", "boots", "", "hard"),
            new ArmorPiece("infantry_black_helmet", "infantry", "infantry_black", "helmet", "", "hard"),
            new ArmorPiece("infantry_black_chestplate", "infantry", "infantry_black", "chestplate", "", "hard"),
            new ArmorPiece("infantry_black_leggings", "infantry", "infantry_black", "leggings", "", "hard"),
            new ArmorPiece("infantry_black_boots", "infantry", "infantry_black", "boots", "", "hard"),
            new ArmorPiece("juggernaut_green_helmet", "juggernaut", "juggernaut_green", "helmet", "juggernaut", "hard"),
            new ArmorPiece("juggernaut_green_chestplate", "juggernaut", "juggernaut_green", "chestplate", "juggernaut", "hard"),
            new ArmorPiece("juggernaut_green_leggings", "juggernaut", "juggernaut_green", "leggings", "juggernaut", "hard"),
            new ArmorPiece("juggernaut_green_boots", "juggernaut", "juggernaut_green", "boots", "juggernaut", "hard"),
            new ArmorPiece("juggernaut_desert_helmet", "juggernaut", "juggernaut_desert", "helmet", "juggernaut", "hard"),
            new ArmorPiece("juggernaut_desert_chestplate", "juggernaut", "juggernaut_desert", "chestplate", "juggernaut", "hard"),
            new ArmorPiece("juggernaut_desert_leggings", "juggernaut", "juggernaut_desert", "leggings", "juggernaut", "hard"),
            new ArmorPiece("juggernaut_desert_boots", "juggernaut", "juggernaut_desert", "boots", "juggernaut", "hard"),
            new ArmorPiece("juggernaut_black_helmet", "juggernaut", "juggernaut_black", "helmet", "juggernaut", "hard"),
            new ArmorPiece("juggernaut_black_chestplate", "juggernaut", "juggernaut_black", "chestplate", "juggernaut", "hard"),
            new ArmorPiece("juggernaut_black_leggings", "juggernaut", "juggernaut_black", "leggings", "juggernaut", "hard"),
            new ArmorPiece("juggernaut_black_boots", "juggernaut", "juggernaut_black", "boots", "juggernaut", "hard"),
            new ArmorPiece("exo_helmet", "exo", "exo", "helmet", "exo", "hard"),
            new ArmorPiece("exo_chestplate", "exo", "exo", "chestplate", "exo", "hard"),
            new ArmorPiece("exo_leggings", "exo", "exo", "leggings", "exo", "hard"),
            new ArmorPiece("exo_boots", "exo", "exo", "boots", "exo", "hard"),
            new ArmorPiece("exo_heavy_helmet", "exo_heavy", "exo_heavy", "helmet", "exo", "hard"),
            new ArmorPiece("exo_heavy_chestplate", "exo_heavy", "exo_heavy", "chestplate", "exo", "hard"),
            new ArmorPiece("exo_heavy_leggings", "exo_heavy", "exo_heavy", "leggings", "exo", "hard"),
            new ArmorPiece("exo_heavy_boots", "exo_heavy", "exo_heavy", "boots", "exo", "hard"),
            new ArmorPiece("rag_helmet", "rag", "rag", "helmet", "", "soft"),
            new ArmorPiece("rag_chestplate", "rag", "rag", "chestplate", "", "soft"),
            new ArmorPiece("rag_leggings", "rag", "rag", "leggings", "", "soft"),
            new ArmorPiece("rag_boots", "rag", "rag", "boots", "", "soft"),
            new ArmorPiece("scavenger_helmet", "scavenger", "scavenger", "helmet", "", "soft"),
            new ArmorPiece("scavenger_chestplate", "scavenger", "scavenger", "chestplate", "", "soft"),
            new ArmorPiece("scavenger_leggings", "scavenger", "scavenger", "leggings", "", "soft"),
            new ArmorPiece("scavenger_boots", "scavenger", "scavenger", "boots", "", "soft"),
            new ArmorPiece("lumberjack_helmet", "lumberjack", "lumberjack", "helmet", "", "soft"),
            new ArmorPiece("lumberjack_chestplate", "lumberjack", "lumberjack", "chestplate", "", "soft"),
            new ArmorPiece("lumberjack_leggings", "lumberjack", "lumberjack", "leggings", "", "soft"),
            new ArmorPiece("lumberjack_boots", "lumberjack", "lumberjack", "boots", "", "soft"),
            new ArmorPiece("biker_helmet", "biker", "biker", "helmet", "", "soft"),
            new ArmorPiece("biker_chestplate", "biker", "biker", "chestplate", "", "soft"),
            new ArmorPiece("biker_leggings", "biker", "biker", "leggings", "", "soft"),
            new ArmorPiece("biker_boots", "biker", "biker", "boots", "", "soft"),
            new ArmorPiece("miner_helmet", "miner", "miner", "helmet", "mining", "hard"),
            new ArmorPiece("miner_chestplate", "miner", "miner", "chestplate", "mining", "hard"),
            new ArmorPiece("miner_leggings", "miner", "miner", "leggings", "mining", "hard"),
            new ArmorPiece("miner_boots", "miner", "miner", "boots", "mining", "hard"),
            new ArmorPiece("scrap_helmet", "scrap", "scrap", "helmet", "", "hard"),
            new ArmorPiece("scrap_chestplate", "scrap", "scrap", "chestplate", "", "hard"),
            new ArmorPiece("scrap_leggings", "scrap", "scrap", "leggings", "", "hard"),
            new ArmorPiece("scrap_boots", "scrap", "scrap", "boots", "", "hard"),
            new ArmorPiece("ranger_helmet", "ranger", "ranger", "helmet", "", "soft"),
            new ArmorPiece("ranger_chestplate", "ranger", "ranger", "chestplate", "", "soft"),
            new ArmorPiece("ranger_leggings", "ranger", "ranger", "leggings", "", "soft"),
            new ArmorPiece("ranger_boots", "ranger", "ranger", "boots", "", "soft"),
            new ArmorPiece("nomad_helmet", "nomad", "nomad", "helmet", "", "soft"),
            new ArmorPiece("nomad_chestplate", "nomad", "nomad", "chestplate", "", "soft"),
            new ArmorPiece("nomad_leggings", "nomad", "nomad", "leggings", "", "soft"),
            new ArmorPiece("nomad_boots", "nomad", "nomad", "boots", "", "soft"),
            new ArmorPiece("arctic_helmet", "arctic", "arctic", "helmet", "", "soft"),
            new ArmorPiece("arctic_chestplate", "arctic", "arctic", "chestplate", "", "soft"),
            new ArmorPiece("arctic_leggings", "arctic", "arctic", "leggings", "", "soft"),
            new ArmorPiece("arctic_boots", "arctic", "arctic", "boots", "", "soft"),
            new ArmorPiece("assassin_helmet", "assassin", "assassin", "helmet", "stealth", "soft"),
            new ArmorPiece("assassin_chestplate", "assassin", "assassin", "chestplate", "stealth", "soft"),
            new ArmorPiece("assassin_leggings", "assassin", "assassin", "leggings", "stealth", "soft"),
            new ArmorPiece("assassin_boots", "assassin", "assassin", "boots", "stealth", "soft"),
            new ArmorPiece("commando_helmet", "commando", "commando", "helmet", "", "hard"),
            new ArmorPiece("commando_chestplate", "commando", "commando", "chestplate", "", "hard"),
            new ArmorPiece("commando_leggings", "commando", "commando", "leggings", "", "hard"),
            new ArmorPiece("commando_boots", "commando", "commando", "boots", "", "hard"),
            new ArmorPiece("riot_helmet", "riot", "riot", "helmet", "", "hard"),
            new ArmorPiece("riot_chestplate", "riot", "riot", "chestplate", "", "hard"),
            new ArmorPiece("riot_leggings", "riot", "riot", "leggings", "", "hard"),
            new ArmorPiece("riot_boots", "riot", "riot", "boots", "", "hard"),
            new ArmorPiece("gas_mask", "gas_mask", "gas_mask", "helmet", "poison_immune", "soft"),
            new ArmorPiece("motorcycle_helmet", "motorcycle_helmet", "motorcycle_helmet", "helmet", "", "hard"),
            new ArmorPiece("night_vision_goggles", "night_vision_goggles", "night_vision_goggles", "helmet", "night_vision", "soft"),
            new ArmorPiece("tactical_helmet_green", "tactical_helmet", "tactical_helmet_green", "helmet", "", "hard"),
            new ArmorPiece("tactical_helmet_desert", "tactical_helmet", "tactical_helmet_desert", "helmet", "", "hard"),
            new ArmorPiece("tactical_helmet_black", "tactical_helmet", "tactical_helmet_black", "helmet", "", "hard"),
            new ArmorPiece("balaclava_cloth", "balaclava_cloth", "balaclava_cloth", "helmet", "", "soft"),
            new ArmorPiece("balaclava_wool", "balaclava_wool", "balaclava_wool", "helmet", "", "soft"),
            new ArmorPiece("chicken_mask", "chicken_mask", "chicken_mask", "helmet", "", "soft"),
            new ArmorPiece("hard_hat", "hard_hat", "hard_hat", "helmet", "", "hard"),
            new ArmorPiece("welding_mask", "welding_mask", "welding_mask", "helmet", "fire_guard_head", "hard"),
            new ArmorPiece("hockey_mask", "hockey_mask", "hockey_mask", "helmet", "", "soft"));

    /**
     * The three consumable groups. MEDICAL rows in the table have zero nutrition and saturation,
     * FOOD rows have nutrition from 2 to 10, and DRINK rows all have saturation 0.1.
     */
    public enum Category { MEDICAL, FOOD, DRINK }

    /**
     * One consumable row with thirteen positional fields, so a swapped argument of the same type
     * (for example stack and nutrition, or seconds and saturation) compiles without error. seconds
     * is the use time as a float. remainder is empty or a namespaced item id containing a colon.
     * cures is stored as the very list passed in, and the table always passes List.of, so it is
     * unmodifiable and never null, even when empty. effectTicks is non-zero only where effect is
     * set. healReserve is a float amount, and alcohol flags a drink.
     */
    public record Consumable(String id, Category category, int stack, float seconds, String animation,
                             int nutrition, float saturation, String remainder, List<String> cures,
                             String effect, int effectTicks, float healReserve, boolean alcohol) {
    }

    /**
     * Medical rows come first, and only they use the "brush" and "spear" animations. Only
     * painkillers, adrenaline and morphine set an effect, with 2400, 600 and 6000 ticks. Cure tags
     * can name a state change rather than a plain condition, as splint's "fracture_to_splinted"
     * shows, and plaster_cast lists "fracture" and "splinted" separately. Stack is 10 everywhere
     * except first_aid_kit, plaster_cast, adrenaline and morphine at 5. The canned foods, cola and
     * energy_drink leave an empty_can remainder, the stews leave a bowl, and the other drinks
     * leave a glass bottle. Only beer and moonshine set alcohol, and herbal_tea is the one drink
     * with a cure.
     */
    public static final List<Consumable> CONSUMABLES = List.of(
            new Consumable("rag_bandage", Category.MEDICAL, 10, 2.0F, "brush", 0, 0.0F, "", List.of("bleeding"), "", 0, 2.0F, false),
            new Consumable("first_aid_bandage", Category.MEDICAL, 10, 2.5F, "brush", 0, 0.0F, "", List.of("bleeding"), "", 0, 6.0F, false),
            new Consumable("herbal_poultice", Category.MEDICAL, 10, 2.0F, "brush", 0, 0.0F, "", List.of("bleeding"), "", 0, 4.0F, false),
            new Consumable("first_aid_kit", Category.MEDICAL, 5, 4.0F, "brush", 0, 0.0F, "", List.of("bleeding", "sprain"), "", 0, 14.0F, false),
            new Consumable("painkillers", Category.MEDICAL, 10, 1.2F, "eat", 0, 0.0F, "", List.of(), "painkiller", 2400, 8.0F, false),
            new Consumable("antibiotics", Category.MEDICAL, 10, 1.2F, "eat", 0, 0.0F, "", List.of("infection"), "", 0, 0.0F, false),
            new Consumable("charcoal_tablets", Category.MEDICAL, 10, 1.0F, "eat", 0, 0.0F, "", List.of("foodborne"), "", 0, 0.0F, false),
            new Consumable("splint", Category.MEDICAL, 10, 3.0F, "brush", 0, 0.0F, "", List.of("sprain", "fracture_to_splinted"), "", 0, 0.0F, false),
            new Consumable("plaster_cast", Category.MEDICAL, 5, 4.0F, "brush", 0, 0.0F, "", List.of("sprain", "fracture", "splinted"), "", 0, 2.0F, false),
            new Consumable("adrenaline", Category.MEDICAL, 5, 0.8F, "spear", 0, 0.0F, "", List.of(), "adrenaline", 600, 4.0F, false),
            new Consumable("morphine", Category.MEDICAL, 5, 0.8F, "spear", 0, 0.0F, "", List.of("sprain"), "painkiller", 6000, 16.0F, false),
            new Consumable("alcohol_wipes", Category.MEDICAL, 10, 1.5F, "brush", 0, 0.0F, "", List.of("bloody_hands"), "", 0, 1.0F, false),
            new Consumable("vitamins", Category.MEDICAL, 10, 1.0F, "eat", 0, 0.0F, "", List.of(), "", 0, 0.0F, false),
            new Consumable("burn_salve", Category.MEDICAL, 10, 2.0F, "brush", 0, 0.0F, "", List.of("fire"), "", 0, 5.0F, false),
            new Consumable("canned_meat", Category.FOOD, 10, 2.0F, "eat", 6, 0.500F, "b7_gear:empty_can", List.of(), "", 0, 0.0F, false),
            new Consumable("canned_chili", Category.FOOD, 10, 2.0F, "eat", 6, 0.542F, "b7_gear:empty_can", List.of(), "", 0, 0.0F, false),
            new Consumable("canned_beans", Category.FOOD, 10, 2.0F, "eat", 5, 0.500F, "b7_gear:empty_can", List.of(), "", 0, 0.0F, false),
            new Consumable("canned_soup", Category.FOOD, 10, 2.0F, "eat", 5, 0.400F, "b7_gear:empty_can", List.of(), "", 0, 0.0F, false),
            new Consumable("canned_peaches", Category.FOOD, 10, 2.0F, "eat", 4, 0.375F, "b7_gear:empty_can", List.of(), "", 0, 0.0F, false),
            new Consumable("canned_tuna", Category.FOOD, 10, 2.0F, "eat", 5, 0.500F, "b7_gear:empty_can", List.of(), "", 0, 0.0F, false),
            new Consumable("canned_corn", Category.FOOD, 10, 2.0F, "eat", 4, 0.438F, "b7_gear:empty_can", List.of(), "", 0, 0.0F, false),
            new Consumable("canned_ravioli", Category.FOOD, 10, 2.0F, "eat", 6, 0.458F, "b7_gear:empty_can", List.of(), "", 0, 0.0F, false),
            new Consumable("dog_food", Category.FOOD, 10, 2.0F, "eat", 4, 0.375F, "b7_gear:empty_can", List.of(), "", 0, 0.0F, false),
            new Consumable("chocolate_bar", Category.FOOD, 10, 1.2F, "eat", 2, 0.500F, "", List.of(), "", 0, 0.0F, false),
            new Consumable("granola_bar", Category.FOOD, 10, 1.2F, "eat", 3, 0.417F, "", List.of(), "", 0, 0.0F, false),
            new Consumable("crackers", Category.FOOD, 10, 1.2F, "eat", 2, 0.500F, "", List.of(), "", 0, 0.0F, false),
            new Consumable("potato_chips", Category.FOOD, 10, 1.2F, "eat", 2, 0.375F, "", List.of(), "", 0, 0.0F, false),
            new Consumable("beef_jerky", Category.FOOD, 10, 1.2F, "eat", 4, 0.500F, "", List.of(), "", 0, 0.0F, false),
            new Consumable("field_ration", Category.FOOD, 10, 3.0F, "eat", 10, 0.500F, "", List.of(), "", 0, 0.0F, false),
            new Consumable("meat_stew", Category.FOOD, 10, 2.4F, "eat", 9, 0.500F, "minecraft:bowl", List.of(), "", 0, 0.0F, false),
            new Consumable("vegetable_stew", Category.FOOD, 10, 2.4F, "eat", 7, 0.500F, "minecraft:bowl", List.of(), "", 0, 0.0F, false),
            new Consumable("murky_water", Category.DRINK, 10, 1.6F, "drink", 0, 0.100F, "minecraft:glass_bottle", List.of(), "", 0, 0.0F, false),
            new Consumable("clean_water", Category.DRINK, 10, 1.6F, "drink", 0, 0.100F, "minecraft:glass_bottle", List.of(), "", 0, 0.0F, false),
            new Consumable("boiled_water", Category.DRINK, 10, 1.6F, "drink", 0, 0.100F, "minecraft:glass_bottle", List.of(), "", 0, 0.0F, false),
            new Consumable("coffee", Category.DRINK, 10, 1.6F, "drink", 0, 0.100F, "minecraft:glass_bottle", List.of(), "", 0, 0.0F, false),
            new Consumable("herbal_tea", Category.DRINK, 10, 1.6F, "drink", 0, 0.100F, "minecraft:glass_bottle", List.of("foodborne"), "", 0, 0.0F, false),
            new Consumable("cola", Category.DRINK, 10, 1.6F, "drink", 0, 0.100F, "b7_gear:empty_can", List.of(), "", 0, 0.0F, false),
            new Consumable("energy_drink", Category.DRINK, 10, 1.6F, "drink", 0, 0.100F, "b7_gear:empty_can", List.of(), "", 0, 0.0F, false),
            new Consumable("fruit_juice", Category.DRINK, 10, 1.6F, "drink", 1, 0.100F, "minecraft:glass_bottle", List.of(), "", 0, 0.0F, false),
            new Consumable("beer", Category.DRINK, 10, 1.6F, "drink", 0, 0.100F, "minecraft:glass_bottle", List.of(), "", 0, 0.0F, true),
            new Consumable("moonshine", Category.DRINK, 10, 1.6F, "drink", 0, 0.100F, "minecraft:glass_bottle", List.of(), "", 0, 0.0F, true));

    /**
     * Plain material ids with no attached record. "empty_can" here is the same name that follows
     * the colon in the remainder of the canned foods, cola and energy_drink.
     */
    public static final List<String> MATERIALS = List.of("empty_can", "gas_can");
}
