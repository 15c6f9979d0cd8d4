// Stand-in for b7_survival's MotorTools: only what b7_gear calls; not b7_survival's code.
package com.dtc.survival.motor;

import java.util.HashMap;
import java.util.Map;
import net.neoforged.fml.ModList;

public final class MotorTools {
    public static final Map<String, String> KINDS = new HashMap<>();
    private MotorTools() {}
    public static String kind(String itemId) { return ModList.get().isLoaded("b7_survival") ? KINDS.get(itemId) : null; }
}
