// Stand-in for the host's EquipmentAsset: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.item.equipment;

public interface EquipmentAsset {
}
