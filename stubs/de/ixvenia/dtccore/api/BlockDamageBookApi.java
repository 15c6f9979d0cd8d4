// Stand-in for b7_core's BlockDamageBookApi: only what b7_gear calls; not b7_core's code.
package de.ixvenia.dtccore.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockDamageBookApi {
    public static final Map<UUID, Double> FACTORS = new HashMap<>();
    private BlockDamageBookApi() {}
    public static double factor(ServerPlayer player, ItemStack tool, BlockState state) { return FACTORS.getOrDefault(player.getUUID(), 1D); }
}
