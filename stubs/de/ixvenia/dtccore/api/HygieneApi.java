// Stand-in for b7_core's HygieneApi: only what b7_gear calls; not b7_core's code.
package de.ixvenia.dtccore.api;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import net.minecraft.world.entity.player.Player;

public final class HygieneApi {
    public static final Set<UUID> BLOODY = new HashSet<>();
    private HygieneApi() {}
    public static void clearBloody(Player player) { BLOODY.remove(player.getUUID()); }
}
