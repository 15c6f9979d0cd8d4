// Stand-in for b7_core's BlockDamageBookApi: only what b7_gear calls; not b7_core's code.
package de.ixvenia.dtccore.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockDamageBookApi {
    /** Each player's damage book (its block damage factor), as b7_core keeps it. */
    public static final Map<UUID, Double> BOOKS = new HashMap<>();
    private BlockDamageBookApi() {}
    public static double factor(ServerPlayer player, ItemStack tool, BlockState state) {
        Double factor = BOOKS.get(player.getUUID());
        if (factor == null) throw new IllegalStateException("No damage book for " + player.getUUID());
        return factor;
    }
}
