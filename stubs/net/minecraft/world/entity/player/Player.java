// Stand-in for the host's Player: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends Avatar {
    private final Inventory inventory = new Inventory(this);
    private final FoodData foodData = new FoodData();

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.1);
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(1.0);
    }

    public Inventory getInventory() { return inventory; }
    public FoodData getFoodData() { return foodData; }

    protected GameType gameMode() { return null; }
    public boolean isCreative() { return gameMode() == GameType.CREATIVE; }
    @Override public boolean isSpectator() { return gameMode() == GameType.SPECTATOR; }
    @Override public boolean hasInfiniteMaterials() { return isCreative(); }
    public boolean isFakePlayer() { return this instanceof FakePlayer; }

    @Override
    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
        // Minecraft's player also lets the drowning, fall, fire and freeze game rules switch those
        // damage types off.
        return (isCreative() || isSpectator()) && !source.is(DamageTypeTags.BYPASSES_INVULNERABILITY);
    }

    @Override
    public void tick() {
        super.tick();
        // NeoForge also posts PlayerTickEvent.Pre before the tick; only Post is posted here.
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.setItem(inventory.getSelectedSlot(), stack);
        else super.setItemSlot(slot, stack);
    }

    public ItemStack getProjectile(ItemStack weapon) {
        if (!(weapon.getItem() instanceof ProjectileWeaponItem item)) return ItemStack.EMPTY;
        for (InteractionHand hand : new InteractionHand[] {InteractionHand.OFF_HAND, InteractionHand.MAIN_HAND}) {
            if (item.getSupportedHeldProjectiles().test(getItemInHand(hand))) return getItemInHand(hand);
        }
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            if (item.getAllSupportedProjectiles().test(inventory.getItem(slot))) return inventory.getItem(slot);
        }
        return hasInfiniteMaterials() ? item.getDefaultCreativeAmmo(this, weapon) : ItemStack.EMPTY;
    }

    /** The held item's mining speed for the block, times the block break speed attribute. */
    public float getDestroySpeed(BlockState state) {
        // Minecraft also applies efficiency, haste, mining fatigue, underwater and airborne
        // slowdowns and NeoForge's BreakSpeed event.
        return getMainHandItem().getDestroySpeed(state) * (float) getAttributeValue(Attributes.BLOCK_BREAK_SPEED);
    }

    public boolean hasCorrectToolForDrops(BlockState state) {
        return !state.requiresCorrectToolForDrops() || getMainHandItem().isCorrectToolForDrops(state);
    }

    public boolean isWithinBlockInteractionRange(BlockPos pos, double buffer) {
        Vec3 eye = getEyePosition();
        double dx = Math.max(pos.getX() - eye.x, Math.max(0.0, eye.x - (pos.getX() + 1)));
        double dy = Math.max(pos.getY() - eye.y, Math.max(0.0, eye.y - (pos.getY() + 1)));
        double dz = Math.max(pos.getZ() - eye.z, Math.max(0.0, eye.z - (pos.getZ() + 1)));
        double range = getAttributeValue(Attributes.BLOCK_INTERACTION_RANGE) + buffer;
        return dx * dx + dy * dy + dz * dz < range * range;
    }

    public boolean blockActionRestricted(Level level, BlockPos pos, GameType gameType) {
        // Adventure mode always restricts here; Minecraft lifts that when the player may build or
        // the held item may break the block.
        return gameType == GameType.SPECTATOR || gameType == GameType.ADVENTURE;
    }

    public void awardStat(Stat<?> stat) {}

    /** Every message shown above the player's hotbar, in order. */
    public final List<Component> overlayMessages = new ArrayList<>();

    public void sendOverlayMessage(Component message) { overlayMessages.add(message); }

    /** A melee hit: AttackEntityEvent first; a cancelled attack does nothing, otherwise a living target takes the attack damage. */
    public void attack(Entity target) {
        // Minecraft's attack also scales with the attack cooldown and adds criticals, sweeps,
        // knockback and enchantment damage.
        if (NeoForge.EVENT_BUS.post(new AttackEntityEvent(this, target)).isCanceled()) return;
        if (target instanceof LivingEntity living && level() instanceof ServerLevel server
                && living.hurtServer(server, damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE))) {
            setLastHurtMob(target);
        }
    }
}
