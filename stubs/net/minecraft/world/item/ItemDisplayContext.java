// Stand-in for the host's ItemDisplayContext: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    FIRST_PERSON_LEFT_HAND, FIRST_PERSON_RIGHT_HAND
}
