// Stand-in for the host's ItemStackRenderState: only what b7_gear calls; not Minecraft's code.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import org.jspecify.annotations.Nullable;

public class ItemStackRenderState {
    public ItemDisplayContext displayContext;
    public ItemStack stack = ItemStack.EMPTY;
    /** The model the item's model definition resolved to, none without a definition. */
    public @Nullable Identifier model;
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int packedLight, int packedOverlay, int outlineColor) {
        collector.submitItem(poseStack, this, packedLight, packedOverlay, outlineColor);
    }
}
