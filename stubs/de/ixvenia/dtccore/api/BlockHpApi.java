// Stand-in for b7_core's BlockHpApi: only what b7_gear calls; not b7_core's code.
package de.ixvenia.dtccore.api;

import de.ixvenia.dtccore.blockhp.BlockHpProfile;
import de.ixvenia.dtccore.blockhp.BlockHpProfiles;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

public final class BlockHpApi {
    public enum DamageKind { MINING }
    public record DamageResult(boolean accepted, boolean destroyed) {}
    public record AssemblyDefinition(BlockPos master) {}
    /** Multi-block assemblies: a part's position to its master's. */
    public static final Map<BlockPos, BlockPos> MASTERS = new HashMap<>();
    /** Hit points left per damaged master position; a block starts at its profile's. */
    public static final Map<BlockPos, Double> HP = new HashMap<>();
    private static final Set<BreakBlockEvent> PROBES = Collections.newSetFromMap(new IdentityHashMap<>());
    private BlockHpApi() {}

    public static AssemblyDefinition assemblyDefinition(ServerLevel level, BlockPos pos, BlockState state) {
        return new AssemblyDefinition(MASTERS.getOrDefault(pos, pos));
    }

    public static boolean isProtectionProbe(BreakBlockEvent event) { return PROBES.contains(event); }

    /**
     * Damages a managed block after a protection probe (a BreakBlockEvent) allowed it; at 0 it is removed and drops with the
     * player's tool. Without b7_core in the mod list its classes are absent, so the call fails to link as it would in the game.
     */
    public static DamageResult damage(ServerLevel level, BlockPos pos, double amount, double penetration, DamageKind kind, ServerPlayer player) {
        if (!ModList.get().isLoaded("b7_core")) throw new NoClassDefFoundError("de/ixvenia/dtccore/api/BlockHpApi");
        BlockPos master = assemblyDefinition(level, pos, level.getBlockState(pos)).master();
        BlockState state = level.getBlockState(master);
        BlockHpProfile profile = BlockHpProfiles.resolve(state, level, master);
        if (profile == null || !(amount > 0) || !mayBreak(level, master, state, player)) return new DamageResult(false, false);
        double hp = HP.getOrDefault(master, profile.hp()) - amount;
        if (hp > 0) {
            HP.put(master, hp);
            return new DamageResult(true, false);
        }
        HP.remove(master);
        level.setBlock(master, Blocks.AIR.defaultBlockState(), 3);
        Block.dropResources(state, level, master, null, player, player.getMainHandItem());
        return new DamageResult(true, true);
    }

    private static boolean mayBreak(ServerLevel level, BlockPos pos, BlockState state, ServerPlayer player) {
        BreakBlockEvent probe = new BreakBlockEvent(level, pos, state, player);
        PROBES.add(probe);
        try {
            return !NeoForge.EVENT_BUS.post(probe).isCanceled();
        } finally {
            PROBES.remove(probe);
        }
    }
}
