// Stand-in for the host's GuiGraphicsExtractor: only what b7_gear calls; not Minecraft's code.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.IItemDecorator;

public class GuiGraphicsExtractor {
    /** Every filled rectangle: x1, y1, x2, y2, colour. */
    public final List<int[]> fills = new ArrayList<>();
    public void fill(int x1, int y1, int x2, int y2, int color) { fills.add(new int[] {x1, y1, x2, y2, color}); }

    /** Drawn over a slot's item: the decorators registered for its item. */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        for (IItemDecorator decorator : Minecraft.getInstance().itemDecorators.getOrDefault(stack.getItem(), List.of())) decorator.render(this, font, stack, x, y);
    }
}
