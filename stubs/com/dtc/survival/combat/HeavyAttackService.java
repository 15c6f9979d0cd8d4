// Stand-in for b7_survival's HeavyAttackService: only what b7_gear calls; not b7_survival's code.
package com.dtc.survival.combat;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class HeavyAttackService {
    /** Players whose left clicks b7_survival's heavy attack service has validated as explicit mining. */
    public static final Set<UUID> EXPLICIT_MINING = new HashSet<>();
    private HeavyAttackService() {}
    public static boolean explicitMiningValidation(PlayerInteractEvent.LeftClickBlock event) {
        return EXPLICIT_MINING.contains(event.getEntity().getUUID());
    }
}
