// Stand-in for the host's AvatarRenderer: only what b7_gear calls; not Minecraft's code.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

public class AvatarRenderer {
    /** The player's render state: main arm, swing, an item pose on each arm holding something; then the registered modifiers. */
    public AvatarRenderState createRenderState(AbstractClientPlayer player, float partialTick) {
        var state = new AvatarRenderState();
        state.mainArm = player.getMainArm();
        state.swingAnimation = player.getAttackAnim(partialTick);
        HumanoidModel.ArmPose main = pose(player.getMainHandItem()), off = pose(player.getOffhandItem());
        state.rightArmPose = state.mainArm == HumanoidArm.RIGHT ? main : off;
        state.leftArmPose = state.mainArm == HumanoidArm.RIGHT ? off : main;
        Minecraft.getInstance().avatarModifiers.forEach(modifier -> modifier.accept(player, state));
        return state;
    }

    private static HumanoidModel.ArmPose pose(ItemStack stack) {
        return stack.isEmpty() ? HumanoidModel.ArmPose.EMPTY : HumanoidModel.ArmPose.ITEM;
    }
}
