// Stand-in for the host's ServerPlayerGameMode: only what b7_gear calls; not Minecraft's code.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;
    private BlockPos destroyPos;
    private int destroyTicks;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    public GameType getGameModeForPlayer() { return gameModeForPlayer; }

    public boolean changeGameModeForPlayer(GameType gameType) {
        if (gameType == gameModeForPlayer) return false;
        gameModeForPlayer = gameType;
        return true;
    }

    /** A left click on a block: LeftClickBlock first; unless cancelled, a creative player breaks it at once, another starts mining it. */
    public boolean handleBlockBreakAction(BlockPos pos) {
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos)).isCanceled()) return false;
        if (gameModeForPlayer == GameType.CREATIVE) destroyBlock(pos);
        else {
            destroyPos = pos.immutable();
            destroyTicks = 0;
            tick();
        }
        return true;
    }

    /** Mining goes on while the key is held: the block's destroy progress times the ticks mined so far; at 1 it breaks (at once if the click reaches it). */
    public void tick() {
        if (destroyPos == null) return;
        BlockPos pos = destroyPos;
        BlockState state = player.level().getBlockState(pos);
        if (state.getDestroyProgress(player, player.level(), pos) * ++destroyTicks < 1.0F) return;
        destroyPos = null;
        if (!state.isAir()) destroyBlock(pos);
    }

    /**
     * BreakBlockEvent, handed out already cancelled when the held item may not break the block or the game mode
     * forbids it; then the block becomes air and, outside creative, drops its resources with the tool if the
     * block needs no particular tool or the held one is correct for its drops.
     */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.level();
        BlockState state = level.getBlockState(pos);
        ItemStack tool = player.getMainHandItem();
        if (state.isAir()) return false;
        BreakBlockEvent event = new BreakBlockEvent(level, pos, state, player);
        event.setCanceled(!tool.getItem().canDestroyBlock(tool, state, level, pos, player)
                || player.blockActionRestricted(level, pos, gameModeForPlayer));
        if (NeoForge.EVENT_BUS.post(event).isCanceled()) return false;
        ItemStack toolAtBreak = tool.copy();
        boolean drops = gameModeForPlayer != GameType.CREATIVE && player.hasCorrectToolForDrops(state);
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        if (drops) Block.dropResources(state, level, pos, null, player, toolAtBreak);
        return true;
    }

    /** A right click on a block with an item: unless the game mode forbids acting on blocks, the item's useOn. */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        if (stack.isEmpty() || player.blockActionRestricted(level, hit.getBlockPos(), gameModeForPlayer)) return InteractionResult.PASS;
        return stack.getItem().useOn(new UseOnContext(player, hand, hit));
    }
}
