// Stand-in for b7_core's ZombieHeadLossApi: only what b7_gear calls; not b7_core's code.
package de.ixvenia.dtccore.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.zombie.Zombie;

public final class ZombieHeadLossApi {
    public static final class Ticket {
        private final boolean current;
        private final double headMultiplier;
        private boolean confirmed;
        public Ticket(boolean current, double headMultiplier) { this.current = current; this.headMultiplier = headMultiplier; }
        public boolean current() { return current; }
        public double headMultiplier() { return headMultiplier; }
        public void confirmedLoss() { confirmed = true; }
    }
    public static final Map<UUID, Ticket> TICKETS = new HashMap<>();
    private ZombieHeadLossApi() {}
    public static Ticket observe(ServerPlayer player, Zombie zombie) { return TICKETS.get(zombie.getUUID()); }
}
