// Stand-in for the host's Item: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.HolderSet;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.KineticWeapon;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.component.UseRemainder;
import net.minecraft.world.item.component.Weapon;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantable;
import net.minecraft.world.item.enchantment.Repairable;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Item implements ItemLike {
    public static final Identifier BASE_ATTACK_DAMAGE_ID = Identifier.fromNamespaceAndPath("minecraft", "base_attack_damage");
    public static final Identifier BASE_ATTACK_SPEED_ID = Identifier.fromNamespaceAndPath("minecraft", "base_attack_speed");
    final Properties properties;

    public Item(Properties properties) {
        this.properties = properties;
    }

    @Override
    public Item asItem() {
        return this;
    }

    /**
     * Slashes in the path stay as they are here, while Minecraft turns them into dots when it
     * builds the description key.
     */
    public String getDescriptionId() {
        Identifier id = properties.id.identifier();
        return "item." + id.getNamespace() + "." + id.getPath();
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    public int getDefaultMaxStackSize() {
        return (Integer) properties.components.getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    /** A consumable starts its use (food only when hungry or always edible); an equippable swaps into its slot. */
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        FoodProperties food = stack.get(DataComponents.FOOD);
        if (stack.has(DataComponents.CONSUMABLE)) {
            // A creative player with a full food bar cannot start eating here, while Minecraft
            // lets an invulnerable player always eat.
            if (food != null && !food.canAlwaysEat() && player.getFoodData().getFoodLevel() >= 20) return InteractionResult.FAIL;
            player.startUsingItem(hand);
            return InteractionResult.CONSUME;
        }
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        if (equippable == null) return InteractionResult.PASS;
        // The swap always goes through here, even onto an identical worn item or one with Curse of
        // Binding, both of which Minecraft refuses.
        ItemStack worn = player.getItemBySlot(equippable.slot());
        player.setItemSlot(equippable.slot(), stack);
        player.setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, worn);
        return InteractionResult.SUCCESS;
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    /** A consumable feeds a player its FOOD and is used up by one. */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // Only the food is applied here; the consumable's own effects, sound and particles are
        // skipped, which Minecraft applies on finishing.
        if (!stack.has(DataComponents.CONSUMABLE)) return stack;
        FoodProperties food = stack.get(DataComponents.FOOD);
        if (food != null && entity instanceof Player player) player.getFoodData().eat(food);
        stack.consume(1, entity);
        return stack;
    }

    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        Consumable consumable = stack.get(DataComponents.CONSUMABLE);
        return consumable == null ? 0 : (int) (consumable.consumeSeconds() * 20.0F);
    }

    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        return false;
    }

    public boolean useOnRelease(ItemStack stack) {
        return this instanceof CrossbowItem;
    }

    /**
     * Always true here, while Minecraft refuses a creative player whose tool cannot destroy blocks
     * in creative, as with the sword rule built below.
     */
    public boolean canDestroyBlock(ItemStack stack, BlockState state, Level level, BlockPos pos, LivingEntity entity) {
        return true;
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> lines, TooltipFlag flag) {
    }

    /** The item's default components, read by new stacks; the loader completes them after registration. */
    public Map<DataComponentType<?>, Object> components() {
        return properties.components;
    }

    public void resolveDelayedComponents(HolderLookup.Provider lookup) {
        properties.delayedComponents.forEach((type, value) -> properties.components.put(type, value.apply(lookup)));
    }

    public interface TooltipContext {
    }

    public static class Properties {
        final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
        final Map<DataComponentType<?>, Function<HolderLookup.Provider, ?>> delayedComponents = new LinkedHashMap<>();
        ResourceKey<Item> id;

        public Properties() {
            components.put(DataComponents.MAX_STACK_SIZE, 64);
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public <T> Properties delayedComponent(DataComponentType<T> type, Function<HolderLookup.Provider, T> value) {
            delayedComponents.put(type, value);
            return this;
        }

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties stacksTo(int size) {
            return component(DataComponents.MAX_STACK_SIZE, size);
        }

        public Properties durability(int maxDamage) {
            return component(DataComponents.MAX_DAMAGE, maxDamage).component(DataComponents.DAMAGE, 0).stacksTo(1);
        }

        public Properties repairable(TagKey<Item> items) {
            return component(DataComponents.REPAIRABLE, new Repairable(BuiltInRegistries.ITEM.getOrThrow(items)));
        }

        public Properties enchantable(int value) {
            return component(DataComponents.ENCHANTABLE, new Enchantable(value));
        }

        public Properties rarity(Rarity rarity) {
            return component(DataComponents.RARITY, rarity);
        }

        public Properties attributes(ItemAttributeModifiers attributes) {
            return component(DataComponents.ATTRIBUTE_MODIFIERS, attributes);
        }

        public Properties food(FoodProperties food, Consumable consumable) {
            return component(DataComponents.FOOD, food).component(DataComponents.CONSUMABLE, consumable);
        }

        public Properties usingConvertsTo(Item item) {
            return component(DataComponents.USE_REMAINDER, new UseRemainder(new ItemStack(item)));
        }

        public Properties axe(ToolMaterial material, float attackDamage, float attackSpeed) {
            return tool(material, new Tool(List.of(
                    new Tool.Rule(BuiltInRegistries.BLOCK.getOrThrow(material.incorrectBlocksForDrops()), Optional.empty(), Optional.of(false)),
                    Tool.Rule.minesAndDrops(BuiltInRegistries.BLOCK.getOrThrow(BlockTags.MINEABLE_WITH_AXE), material.speed())), 1.0F, 1, true),
                    new Weapon(2, 5.0F), attackDamage, attackSpeed);
        }

        Properties sword(ToolMaterial material, float attackDamage, float attackSpeed) {
            return tool(material, new Tool(List.of(Tool.Rule.minesAndDrops(HolderSet.direct(Block::builtInRegistryHolder, Blocks.COBWEB), 15.0F),
                    new Tool.Rule(BuiltInRegistries.BLOCK.getOrThrow(BlockTags.SWORD_INSTANTLY_MINES), Optional.of(Float.MAX_VALUE), Optional.empty()),
                    new Tool.Rule(BuiltInRegistries.BLOCK.getOrThrow(BlockTags.SWORD_EFFICIENT), Optional.of(1.5F), Optional.empty())), 1.0F, 2, false),
                    new Weapon(1, 0.0F), attackDamage, attackSpeed);
        }

        /** Times in seconds become ticks; the spear hits for its material's damage bonus, once per attackDuration seconds. */
        public Properties spear(ToolMaterial material, float attackDuration, float damageMultiplier, float delay, float dismountTime,
                float dismountThreshold, float knockbackTime, float knockbackThreshold, float damageTime, float damageThreshold) {
            return durability(material.durability()).repairable(material.repairItems()).enchantable(material.enchantmentValue())
                    .component(DataComponents.KINETIC_WEAPON, new KineticWeapon(Math.round(delay * 20.0F), condition(dismountTime, dismountThreshold),
                            condition(knockbackTime, knockbackThreshold), condition(damageTime, damageThreshold), damageMultiplier))
                    .component(DataComponents.WEAPON, new Weapon(1, 0.0F))
                    .attributes(melee(material.attackDamageBonus(), 1.0F / attackDuration - 4.0F));
        }

        private static Optional<KineticWeapon.Condition> condition(float seconds, float minSpeed) {
            return Optional.of(new KineticWeapon.Condition(Math.round(seconds * 20.0F), minSpeed));
        }

        public Properties humanoidArmor(ArmorMaterial material, ArmorType type) {
            return durability(type.getDurability(material.durability())).repairable(material.repairIngredient())
                    .enchantable(material.enchantmentValue()).attributes(material.createAttributes(type))
                    .component(DataComponents.EQUIPPABLE, new Equippable(type.getSlot(), material.equipSound(), Optional.of(material.assetId())));
        }

        private Properties tool(ToolMaterial material, Tool tool, Weapon weapon, float attackDamage, float attackSpeed) {
            return durability(material.durability()).repairable(material.repairItems()).enchantable(material.enchantmentValue())
                    .component(DataComponents.TOOL, tool).component(DataComponents.WEAPON, weapon)
                    .attributes(melee(attackDamage + material.attackDamageBonus(), attackSpeed));
        }

        private static ItemAttributeModifiers melee(float attackDamage, float attackSpeed) {
            return ItemAttributeModifiers.builder()
                    .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(BASE_ATTACK_DAMAGE_ID, attackDamage, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                    .add(Attributes.ATTACK_SPEED, new AttributeModifier(BASE_ATTACK_SPEED_ID, attackSpeed, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                    .build();
        }
    }
}
