// Stand-in for b7_core's HeldToolBlockDamageApi: only what b7_gear calls; not b7_core's code.
package de.ixvenia.dtccore.api;

import de.ixvenia.dtccore.blockhp.BlockMaterial;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public final class HeldToolBlockDamageApi {
    public static final Map<Item, Map<BlockMaterial, Double>> FACTORS = new HashMap<>();
    private HeldToolBlockDamageApi() {}
    public static double factor(ServerPlayer player, ItemStack tool, BlockState state, BlockMaterial material) {
        return FACTORS.getOrDefault(tool.getItem(), Map.of()).getOrDefault(material, 1D);
    }
}
