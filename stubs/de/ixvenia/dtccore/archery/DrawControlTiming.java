// Stand-in for b7_core's DrawControlTiming: only what b7_gear calls; not b7_core's code.
package de.ixvenia.dtccore.archery;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.IntUnaryOperator;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class DrawControlTiming {
    public static final Map<UUID, Integer> DRAW_BONUS = new HashMap<>();
    private DrawControlTiming() {}
    public static int arrowLoose(ItemStack stack, Level level, Player player, int ticks, IntUnaryOperator loose) {
        return loose.applyAsInt(ticks + DRAW_BONUS.getOrDefault(player.getUUID(), 0));
    }
}
