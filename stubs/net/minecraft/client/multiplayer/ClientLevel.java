// Stand-in for the host's ClientLevel: only what b7_gear calls; not Minecraft's code.
package net.minecraft.client.multiplayer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import org.jspecify.annotations.Nullable;

public class ClientLevel extends Level {
    private final Map<Integer, Entity> byId = new LinkedHashMap<>();

    public ClientLevel() { super(true); }
    public void addEntity(Entity entity) { byId.put(entity.getId(), entity); addFreshEntity(entity); }
    public @Nullable Entity getEntity(int id) { return byId.get(id); }
    public List<Player> players() {
        return byId.values().stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList();
    }
}
