// Stand-in for the host's ItemLike: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
