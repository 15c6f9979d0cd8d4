// Stand-in for the host's PushReaction: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.level.material;

public enum PushReaction {
    NORMAL, POPPED
}
