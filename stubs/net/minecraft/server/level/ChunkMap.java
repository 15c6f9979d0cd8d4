// Stand-in for the host's ChunkMap: which players see which entities; not Minecraft's code.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ChunkMap {
    private static final int VIEW_DISTANCE = 10;
    private final ServerLevel level;
    private Map<Entity, Set<ServerPlayer>> seenBy = new HashMap<>();

    ChunkMap(ServerLevel level) { this.level = level; }

    /** Every tick each player sees the entities within their tracking range; one newly seen is announced by StartTracking. */
    void tick() {
        Map<Entity, Set<ServerPlayer>> now = new HashMap<>();
        for (ServerPlayer player : level.getServer().getPlayerList().getPlayers()) {
            if (player.level() != level || player.isRemoved()) continue;
            for (Entity entity : level.getEntitiesOfClass(Entity.class, player.getBoundingBox().inflate(VIEW_DISTANCE * 16, 1.0E4, VIEW_DISTANCE * 16),
                    entity -> entity != player && inRange(player, entity))) {
                now.computeIfAbsent(entity, e -> new LinkedHashSet<>()).add(player);
            }
        }
        // No PlayerEvent.StopTracking is posted when a player stops seeing an entity, unlike
        // NeoForge, which posts it.
        Map<Entity, Set<ServerPlayer>> before = seenBy;
        seenBy = now;
        now.forEach((entity, players) -> players.forEach(player -> {
            if (!before.getOrDefault(entity, Set.of()).contains(player)) NeoForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, entity));
        }));
    }

    private static boolean inRange(ServerPlayer player, Entity entity) {
        double range = Math.min(entity.getType().clientTrackingRange(), VIEW_DISTANCE) * 16.0, dx = player.getX() - entity.getX(), dz = player.getZ() - entity.getZ();
        return dx * dx + dz * dz <= range * range;
    }

    public List<Entity> getEntitiesSeenBy(ServerPlayer player) {
        return seenBy.entrySet().stream().filter(seen -> seen.getValue().contains(player)).map(Map.Entry::getKey).toList();
    }

    public List<ServerPlayer> getPlayersTrackingAndSelf(Entity entity) {
        List<ServerPlayer> players = new ArrayList<>(seenBy.getOrDefault(entity, Set.of()));
        if (entity instanceof ServerPlayer self) players.add(self);
        return players;
    }
}
