/*
 * Decides whether a left click on a block is cancelled for a managed motor. When the heavy mining
 * check is present and accepts the click, the click is kept.
 */
package de.ixvenia.dtcausruestung.motor;

import com.dtc.survival.combat.HeavyAttackService;

import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

final class HeavyMiningInteraction {

    private HeavyMiningInteraction() {
    }

    static void cancelOrdinaryLeftClick(PlayerInteractEvent.LeftClickBlock event,
            boolean managedMotor) {
        try {
            if (managedMotor && HeavyAttackService.explicitMiningValidation(event)) {
                return;
            }
        } catch (NoClassDefFoundError | NoSuchMethodError missingHeavyMining) {
            // Without the explicit validation, fall back to ordinary cancelling.
        }
        event.setCanceled(managedMotor);
    }
}
