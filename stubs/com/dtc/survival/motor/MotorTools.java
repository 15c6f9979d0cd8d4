// Stand-in for b7_survival's MotorTools: only what b7_gear calls; not b7_survival's code.
package com.dtc.survival.motor;

import java.util.HashMap;
import java.util.Map;

public final class MotorTools {
    /** Item id to motor kind of the motor tools b7_survival runs; empty while b7_survival is absent. */
    public static final Map<String, String> KINDS = new HashMap<>();
    private MotorTools() {}
    public static String kind(String itemId) { return KINDS.get(itemId); }
}
