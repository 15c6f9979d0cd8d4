// Stand-in for the host's Weapon: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.item.component;

public record Weapon(int itemDamagePerAttack, float disableBlockingForSeconds) {
}
