// Stand-in for the host's BlockEntity: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.level.block.entity;

public abstract class BlockEntity {
}
