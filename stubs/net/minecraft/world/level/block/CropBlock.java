// Stand-in for the host's CropBlock: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.level.block;

import net.minecraft.world.level.ItemLike;

public abstract class CropBlock extends Block {
    public CropBlock(Properties properties) {
        super(properties);
    }

    protected abstract ItemLike getBaseSeedId();
}
