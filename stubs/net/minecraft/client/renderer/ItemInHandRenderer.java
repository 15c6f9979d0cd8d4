// Stand-in for the host's ItemInHandRenderer: only what b7_gear calls; not Minecraft's code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RenderHandEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.common.NeoForge;

/** The first-person pass: a RenderHandEvent per hand; an uncancelled hand holding an item gets the item's hand transform (or the plain arm offset) and its model. */
public class ItemInHandRenderer {
    public void renderHandsWithItems(float partialTick, PoseStack poseStack, SubmitNodeCollector collector, LocalPlayer player, int packedLight) {
        var mc = Minecraft.getInstance();
        for (InteractionHand hand : InteractionHand.values()) {
            if (NeoForge.EVENT_BUS.post(new RenderHandEvent(hand, poseStack, collector, packedLight, partialTick)).isCanceled()) continue;
            ItemStack stack = player.getItemInHand(hand);
            // An empty hand draws nothing here, whereas Minecraft draws the player's bare arm for
            // an empty main hand.
            if (stack.isEmpty()) continue;
            boolean right = (hand == InteractionHand.MAIN_HAND) == (player.getMainArm() == HumanoidArm.RIGHT);
            poseStack.pushPose();
            // The equip progress is passed as a fixed 0, and the fallback offset below skips both
            // the equip drop and the swing transform that Minecraft adds.
            if (!mc.itemExtensions.getOrDefault(stack.getItem(), IClientItemExtensions.DEFAULT).applyForgeHandTransform(poseStack, player,
                    right ? HumanoidArm.RIGHT : HumanoidArm.LEFT, stack, partialTick, 0f, player.getAttackAnim(partialTick))) {
                poseStack.translate(right ? 0.56f : -0.56f, -0.52f, -0.72f);
            }
            var state = new ItemStackRenderState();
            mc.getItemModelResolver().updateForLiving(state, stack, right ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND : ItemDisplayContext.FIRST_PERSON_LEFT_HAND, player);
            state.submit(poseStack, collector, packedLight, OverlayTexture.NO_OVERLAY, 0);
            poseStack.popPose();
        }
    }
}
