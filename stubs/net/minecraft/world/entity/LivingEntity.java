// Stand-in for the host's LivingEntity: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

public abstract class LivingEntity extends Entity implements ItemOwner {
    private final AttributeMap attributes = new AttributeMap();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health, absorptionAmount, lastHurt;
    private int deathTime;
    private Entity lastHurtMob;
    private InteractionHand usedItemHand = InteractionHand.MAIN_HAND;
    protected ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemaining;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = getMaxHealth();
    }

    @Override
    public LivingEntity asLivingEntity() { return this; }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }

    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(getMaxHealth(), health)); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public float getAbsorptionAmount() { return absorptionAmount; }
    public void setAbsorptionAmount(float amount) { absorptionAmount = Math.max(0.0F, amount); }
    public void heal(float amount) { if (health > 0.0F) setHealth(health + amount); }
    public boolean isDeadOrDying() { return health <= 0.0F; }
    @Override public boolean isAlive() { return !isRemoved() && health > 0.0F; }
    @Override public boolean isPickable() { return !isRemoved(); }

    /**
     * This is always false, while Minecraft's is true for a removed entity, among other cases.
     */
    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) { return false; }

    /** A hit: LivingIncomingDamageEvent, the cooldown after a hit, armour and absorption, LivingDamageEvent.Post, knockback. */
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Unlike Minecraft's, this checks no shield blocking and never runs death handling when
        // health reaches zero.
        if (isInvulnerableTo(level, source) || isDeadOrDying()) return false;
        DamageContainer container = new DamageContainer(source, amount);
        if (NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, container)).isCanceled()) return false;
        amount = Math.max(0.0F, container.getNewDamage());
        boolean fresh = invulnerableTime <= 10;
        if (!fresh && amount <= lastHurt) return false;
        float dealt = fresh ? amount : amount - lastHurt;
        lastHurt = amount;
        if (fresh) invulnerableTime = container.getPostAttackInvulnerabilityTicks();
        actuallyHurt(container, dealt);
        Entity attacker = source.getEntity(), from = source.getDirectEntity() != null ? source.getDirectEntity() : attacker;
        if (fresh && attacker != null) knockback(0.4, from.getX() - getX(), from.getZ() - getZ());
        return true;
    }

    private void actuallyHurt(DamageContainer container, float amount) {
        // Only armour reduces damage here. Minecraft's also applies Resistance and protection
        // enchantments and posts LivingDamageEvent.Pre first.
        if (!container.getSource().is(DamageTypeTags.BYPASSES_ARMOR)) {
            double armor = getAttributeValue(Attributes.ARMOR), toughness = getAttributeValue(Attributes.ARMOR_TOUGHNESS);
            double share = Math.min(20.0, Math.max(armor / 5.0, armor - 4.0 * amount / (toughness + 8.0))) / 25.0;
            container.setReduction(DamageContainer.Reduction.ARMOR, (float) (amount * share));
            amount = Math.max(0.0F, amount - container.getReduction(DamageContainer.Reduction.ARMOR));
        }
        float absorbed = Math.min(absorptionAmount, amount);
        absorptionAmount -= absorbed;
        amount -= absorbed;
        setHealth(health - amount);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, container.getSource(), amount));
    }

    public void knockback(double strength, double x, double z) {
        // Only cancellation is read from the event. Minecraft's also takes the strength and
        // direction a listener sets, picks a random direction when the given one is near zero, and
        // adds upward motion only on the ground.
        if (NeoForge.EVENT_BUS.post(new LivingKnockBackEvent(this)).isCanceled()) return;
        strength *= 1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        double length = Math.sqrt(x * x + z * z);
        if (strength <= 0.0 || length < 1.0E-5) return;
        Vec3 motion = getDeltaMovement();
        setDeltaMovement(motion.x / 2.0 - x / length * strength, Math.min(0.4, motion.y / 2.0 + strength), motion.z / 2.0 - z / length * strength);
    }

    /** Landing after a fall: whole hearts for each block beyond the safe fall distance. */
    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
        // This ignores the FALL_DAMAGE_MULTIPLIER attribute and returns hurtServer's result, while
        // Minecraft's returns true whenever the computed damage is positive.
        int damage = (int) Math.ceil((fallDistance - getAttributeValue(Attributes.SAFE_FALL_DISTANCE)) * multiplier);
        return damage > 0 && hurtServer((ServerLevel) level(), source, damage);
    }

    /** Effects tick down, then equipment changes swap their stacks' attribute modifiers; the dead fall after 20 ticks. */
    @Override
    public void tick() {
        super.tick();
        if (level() instanceof ServerLevel level) {
            for (MobEffect effect : List.copyOf(activeEffects.keySet())) {
                MobEffectInstance instance = activeEffects.get(effect);
                // Ended effects are removed without the MobEffectEvent.Expired that NeoForge
                // posts.
                if (instance != null && !instance.tickServer(level, this)) removeEffect(instance.getEffect());
            }
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                ItemStack last = lastEquipment.getOrDefault(slot, ItemStack.EMPTY), now = getItemBySlot(slot);
                if (ItemStack.matches(last, now)) continue;
                NeoForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, last, now));
                equipmentModifiers(last, slot, false);
                equipmentModifiers(now, slot, true);
                lastEquipment.put(slot, now.copy());
            }
        }
        updatingUsingItem();
        if (invulnerableTime > 0) invulnerableTime--;
        if (isDeadOrDying() && !(this instanceof Player) && ++deathTime >= 20) discard();
    }

    private void equipmentModifiers(ItemStack stack, EquipmentSlot slot, boolean add) {
        ItemAttributeModifiers modifiers = stack.get(DataComponents.ATTRIBUTE_MODIFIERS);
        if (modifiers == null) return;
        for (ItemAttributeModifiers.Entry entry : modifiers.modifiers()) {
            if (entry.slot() != EquipmentSlotGroup.bySlot(slot)) continue;
            AttributeInstance instance = getAttribute(entry.attribute());
            if (add) instance.addOrUpdateTransientModifier(entry.modifier());
            else instance.removeModifier(entry.modifier().id());
        }
    }

    /** How visible this entity is to another: sneaking shows 0.8 of it; LivingVisibilityEvent then scales it. */
    public double getVisibilityPercent(Entity looker) {
        // Unlike Minecraft's, invisibility and a worn head matching the looker's kind do not lower
        // the value.
        return Math.max(0.0, NeoForge.EVENT_BUS.post(new LivingEvent.LivingVisibilityEvent(this, isCrouching() ? 0.8 : 1.0)).getVisibilityModifier());
    }

    public void setLastHurtMob(Entity entity) { lastHurtMob = entity; }
    public boolean hasInfiniteMaterials() { return false; }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    @Override public ItemStack getWeaponItem() { return getMainHandItem(); }

    /** Item use: the use duration counts down each tick; at 0 the use finishes (or releases, for crossbows); releasing early calls releaseUsing. */
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        usedItemHand = hand;
        useItem = stack;
        // Minecraft's posts LivingEntityUseItemEvent.Start here, which can cancel the use or
        // change its duration.
        useItemRemaining = stack.getItem().getUseDuration(stack, this);
    }
    public void stopUsingItem() { useItem = ItemStack.EMPTY; useItemRemaining = 0; }
    public void releaseUsingItem() {
        if (isUsingItem()) useItem.getItem().releaseUsing(useItem, level(), this, useItemRemaining);
        stopUsingItem();
    }
    /**
     * Item.onUseTick is never called, and no LivingEntityUseItemEvent Tick or Finish is posted,
     * unlike Minecraft's.
     */
    private void updatingUsingItem() {
        if (!isUsingItem()) return;
        if (getItemInHand(usedItemHand) != useItem) stopUsingItem();
        if (!isUsingItem() || --useItemRemaining > 0) return;
        if (useItem.getItem().useOnRelease(useItem)) { releaseUsingItem(); return; }
        ItemStack used = useItem, result = used.finishUsingItem(level(), this);
        stopUsingItem();
        if (result != used) setItemSlot(usedItemHand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, result);
    }
    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public InteractionHand getUsedItemHand() { return usedItemHand; }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect.value()); }
    public boolean addEffect(MobEffectInstance instance) { return addEffect(instance, null); }

    /** MobEffectEvent.Applicable decides first; an active effect of the same kind is updated instead of replaced. */
    public boolean addEffect(MobEffectInstance instance, Entity source) {
        // Minecraft's also checks canBeAffected and posts MobEffectEvent.Added once the effect is
        // stored.
        if (NeoForge.EVENT_BUS.post(new MobEffectEvent.Applicable(this, instance)).getResult() == MobEffectEvent.Applicable.Result.DO_NOT_APPLY) return false;
        MobEffect effect = instance.getEffect().value();
        MobEffectInstance active = activeEffects.putIfAbsent(effect, instance);
        if (active != null && !active.update(instance)) return false;
        effect.removeAttributeModifiers(attributes);
        effect.addAttributeModifiers(attributes, activeEffects.get(effect).getAmplifier());
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        // Minecraft's first posts a cancellable MobEffectEvent.Remove.
        MobEffectInstance removed = activeEffects.remove(effect.value());
        if (removed != null) effect.value().removeAttributeModifiers(attributes);
        return removed != null;
    }
}
