// Stand-in for the host's EquipmentSlot: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.entity;

public enum EquipmentSlot { MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD, BODY }
