// Stand-in for b7_core's BlockHpApi: only what b7_gear calls; not b7_core's code.
package de.ixvenia.dtccore.api;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

public final class BlockHpApi {
    public enum DamageKind { MINING }
    public record DamageResult(boolean accepted, boolean destroyed) {}
    public record AssemblyDefinition(BlockPos master) {}
    public static final Map<BlockPos, BlockPos> MASTERS = new HashMap<>();
    public static final Map<BlockPos, Double> HP = new HashMap<>();
    public static final Set<BreakBlockEvent> PROBES = Collections.newSetFromMap(new IdentityHashMap<>());
    private BlockHpApi() {}

    public static AssemblyDefinition assemblyDefinition(ServerLevel level, BlockPos pos, BlockState state) {
        return new AssemblyDefinition(MASTERS.getOrDefault(pos, pos));
    }
    public static boolean isProtectionProbe(BreakBlockEvent event) { return PROBES.contains(event); }
    public static DamageResult damage(ServerLevel level, BlockPos pos, double amount, double penetration, DamageKind kind, ServerPlayer player) {
        BlockPos master = MASTERS.getOrDefault(pos, pos);
        Double hp = HP.get(master);
        if (hp == null || !(amount > 0)) return new DamageResult(false, false);
        if (hp - amount > 0) { HP.put(master, hp - amount); return new DamageResult(true, false); }
        HP.remove(master);
        return new DamageResult(true, true);
    }
}
