// Stand-in for the host's ClientAvatarEntity: only what b7_gear calls; not Minecraft's code.
package net.minecraft.client.entity;

public interface ClientAvatarEntity {}
