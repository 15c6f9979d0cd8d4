// Stand-in for the host's SubmitNodeCollector: only what b7_gear calls; not Minecraft's code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.item.ItemStackRenderState;

/** Collects what a frame draws; an item is submitted with the pose it is drawn in. */
@FunctionalInterface
public interface SubmitNodeCollector {
    void submitItem(PoseStack poseStack, ItemStackRenderState state, int packedLight, int packedOverlay, int outlineColor);
}
