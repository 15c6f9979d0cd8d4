// Stand-in for the host's EquipmentSlotGroup: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.entity;

/**
 * Only single-slot groups exist here; Minecraft's also has ANY, HAND and ARMOR.
 */
public enum EquipmentSlotGroup {
    MAINHAND(EquipmentSlot.MAINHAND), OFFHAND(EquipmentSlot.OFFHAND), FEET(EquipmentSlot.FEET),
    LEGS(EquipmentSlot.LEGS), CHEST(EquipmentSlot.CHEST), HEAD(EquipmentSlot.HEAD), BODY(EquipmentSlot.BODY);

    private final EquipmentSlot slot;

    EquipmentSlotGroup(EquipmentSlot slot) { this.slot = slot; }

    public static EquipmentSlotGroup bySlot(EquipmentSlot slot) {
        for (EquipmentSlotGroup group : values()) if (group.slot == slot) return group;
        throw new IllegalArgumentException(String.valueOf(slot));
    }
}
