// Stand-in for the host's EntityRenderer: only what b7_gear calls; not Minecraft's code.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRendererProvider.Context context;
    protected EntityRenderer(EntityRendererProvider.Context context) { this.context = context; }
}
