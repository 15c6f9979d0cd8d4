// Stand-in for the host's KineticWeapon: only what b7_gear's stand-in calls; not Minecraft's code.
package net.minecraft.world.item.component;

import java.util.Optional;

public record KineticWeapon(int delayTicks, Optional<Condition> dismountConditions, Optional<Condition> knockbackConditions,
        Optional<Condition> damageConditions, float damageMultiplier) {
    public record Condition(int maxDurationTicks, float minSpeed) {}
}
