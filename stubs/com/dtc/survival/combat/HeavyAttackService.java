// Stand-in for b7_survival's HeavyAttackService: only what b7_gear calls; not b7_survival's code.
package com.dtc.survival.combat;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class HeavyAttackService {
    /** Players whose left clicks b7_survival's heavy attack service has validated as explicit mining. */
    public static final Set<UUID> EXPLICIT_MINING = new HashSet<>();
    private HeavyAttackService() {}
    /** Without b7_survival in the mod list its classes are absent, so the call fails to link as it would in the game. */
    public static boolean explicitMiningValidation(PlayerInteractEvent.LeftClickBlock event) {
        if (!ModList.get().isLoaded("b7_survival")) throw new NoClassDefFoundError("com/dtc/survival/combat/HeavyAttackService");
        return EXPLICIT_MINING.contains(event.getEntity().getUUID());
    }
}
