// Stand-in for b7_core's ZombieHeadLossApi: only what b7_gear calls; not b7_core's code.
package de.ixvenia.dtccore.api;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.zombie.Zombie;

public final class ZombieHeadLossApi {
    /** A zombie's head-loss ticket: current while the zombie still has its head. */
    public record Ticket(UUID zombie, double headMultiplier) {
        public boolean current() { return !HEADLESS.contains(zombie); }
        public void confirmedLoss() { HEADLESS.add(zombie); }
    }
    public static final Map<UUID, Ticket> TICKETS = new HashMap<>();
    /** Zombies whose head loss was confirmed. */
    public static final Set<UUID> HEADLESS = new HashSet<>();
    private ZombieHeadLossApi() {}
    public static Ticket observe(ServerPlayer player, Zombie zombie) { return TICKETS.get(zombie.getUUID()); }
}
