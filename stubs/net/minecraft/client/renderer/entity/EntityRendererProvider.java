// Stand-in for the host's EntityRendererProvider: only what b7_gear calls; not Minecraft's code.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);
    class Context {}
}
