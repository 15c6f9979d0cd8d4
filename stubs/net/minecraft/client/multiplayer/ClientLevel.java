// Stand-in for the host's ClientLevel: only what b7_gear calls; not Minecraft's code.
package net.minecraft.client.multiplayer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;

/** The client's view of the world: its own player and the entities its server player tracks, under the server's ids. */
public class ClientLevel extends Level {
    private Map<Integer, Entity> byId = new LinkedHashMap<>();

    public ClientLevel() { super(true); }

    /** The server's entity updates: tracked players appear as client copies following theirs, untracked ones are removed. */
    public void update(LocalPlayer self) {
        Map<Integer, Entity> seen = new LinkedHashMap<>(Map.of(self.getId(), self));
        for (Entity entity : self.source.level().chunkMap.getEntitiesSeenBy(self.source)) {
            Entity known = byId.get(entity.getId());
            seen.put(entity.getId(), known != null ? known : entity instanceof ServerPlayer player ? new RemotePlayer(this, player) : entity);
        }
        byId.forEach((id, entity) -> { if (entity instanceof AbstractClientPlayer && seen.get(id) != entity) entity.discard(); });
        byId = seen;
        for (AbstractClientPlayer player : players()) player.follow();
    }

    public @Nullable Entity getEntity(int id) { return byId.get(id); }

    public List<AbstractClientPlayer> players() {
        return byId.values().stream().filter(e -> e instanceof AbstractClientPlayer).map(e -> (AbstractClientPlayer) e).toList();
    }
}
