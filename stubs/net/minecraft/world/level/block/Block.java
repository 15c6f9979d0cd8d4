// Stand-in for the host's Block: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

public class Block extends BlockBehaviour {
    private final BlockState defaultBlockState;

    public Block(Properties properties) {
        super(properties);
        defaultBlockState = new BlockState(this);
    }

    public BlockState defaultBlockState() {
        return defaultBlockState;
    }

    public Holder<Block> builtInRegistryHolder() {
        return BuiltInRegistries.BLOCK.wrapAsHolder(this);
    }

    /**
     * A broken block's drops (what its loot table data/<ns>/loot_table/blocks/<path>.json gives, else its item form; none if
     * BLOCK_DROPS is off) pass BlockDropsEvent with the breaker and tool, then land in the level.
     */
    public static void dropResources(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool) {
        if (!(level instanceof ServerLevel server)) return;
        List<ItemEntity> drops = new ArrayList<>();
        Identifier id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        LootTable table = LootTable.TABLES.get(Identifier.fromNamespaceAndPath(id.getNamespace(), "blocks/" + id.getPath()));
        // A block without a loot table drops its pick-block item here; in the game it would drop
        // nothing.
        for (ItemStack item : table != null ? table.getRandomItems(state, level.getRandom()) : List.of(state.getCloneItemStack(level, pos, false))) {
            // Drops start at the block's center with a fixed upward speed of 0.1; the game
            // scatters them with random offsets and speeds.
            if (!item.isEmpty() && server.getGameRules().get(GameRules.BLOCK_DROPS)) drops.add(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, item, 0, 0.1, 0));
        }
        if (!NeoForge.EVENT_BUS.post(new BlockDropsEvent(server, pos, state, drops, entity, tool)).isCanceled()) drops.forEach(level::addFreshEntity);
    }
}
