// Stand-in for b7_survival's MotorTools: only what b7_gear calls; not b7_survival's code.
package com.dtc.survival.motor;

import java.util.HashMap;
import java.util.Map;
import net.neoforged.fml.ModList;

public final class MotorTools {
    /** Item id to motor kind of the motor tools b7_survival runs; empty while b7_survival is absent. */
    public static final Map<String, String> KINDS = new HashMap<>();
    private MotorTools() {}
    /** Without b7_survival in the mod list its classes are absent, so the call fails to link as it would in the game. */
    public static String kind(String itemId) {
        if (!ModList.get().isLoaded("b7_survival")) throw new NoClassDefFoundError("com/dtc/survival/motor/MotorTools");
        return KINDS.get(itemId);
    }
}
