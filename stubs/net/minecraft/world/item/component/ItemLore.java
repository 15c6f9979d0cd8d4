// Stand-in for the host's ItemLore: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.item.component;

import java.util.List;
import net.minecraft.network.chat.Component;

public record ItemLore(List<Component> lines) {
}
