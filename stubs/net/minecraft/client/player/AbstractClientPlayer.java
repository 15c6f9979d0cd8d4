// Stand-in for the host's AbstractClientPlayer: only what b7_gear calls; not Minecraft's code.
package net.minecraft.client.player;

import net.minecraft.client.entity.ClientAvatarEntity;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

/** A player on the client, under its server player's id, holding what that player holds. */
public abstract class AbstractClientPlayer extends Player implements ClientAvatarEntity {
    private static final int SWING_TICKS = 6;
    public final ServerPlayer source;
    private int swingTime = -1;

    protected AbstractClientPlayer(ClientLevel level, ServerPlayer source) {
        super(level);
        this.source = source;
        setId(source.getId());
        follow();
    }

    /** Each client tick: the server's position, look, arm and health; a running swing advances. */
    public void follow() {
        setPos(source.getX(), source.getY(), source.getZ());
        setYRot(source.getYRot());
        setXRot(source.getXRot());
        setMainArm(source.getMainArm());
        setHealth(source.getHealth());
        if (swingTime >= 0 && ++swingTime >= SWING_TICKS) swingTime = -1;
    }

    @Override public Inventory getInventory() { return source.getInventory(); }
    @Override public ItemStack getItemBySlot(EquipmentSlot slot) { return source.getItemBySlot(slot); }
    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) { source.setItemSlot(slot, stack); }
    @Override protected GameType gameMode() { return source.gameMode.getGameModeForPlayer(); }

    public void swing(InteractionHand hand) { swingTime = 0; }
    /** The arm swing's progress 0..1, 0 without one. */
    public float getAttackAnim(float partialTick) { return swingTime < 0 ? 0f : (swingTime + partialTick) / SWING_TICKS; }
}
