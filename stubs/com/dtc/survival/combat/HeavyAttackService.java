// Stand-in for b7_survival's HeavyAttackService: only what b7_gear calls; not b7_survival's code.
package com.dtc.survival.combat;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class HeavyAttackService {
    public static final Set<UUID> EXPLICIT_MINING = new HashSet<>();
    private HeavyAttackService() {}
    public static boolean explicitMiningValidation(PlayerInteractEvent.LeftClickBlock event) {
        return ModList.get().isLoaded("b7_survival") && EXPLICIT_MINING.contains(event.getEntity().getUUID());
    }
}
