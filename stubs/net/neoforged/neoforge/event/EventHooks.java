// Stand-in for NeoForge's EventHooks: only what b7_gear calls; not NeoForge's code.
package net.neoforged.neoforge.event;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class EventHooks {
    private EventHooks() {}

    /** No arrow-loose listener exists in the stand-in, so the charge stays as given. */
    public static int onArrowLoose(ItemStack bow, Level level, Player player, int charge, boolean hasAmmo) { return charge; }
}
