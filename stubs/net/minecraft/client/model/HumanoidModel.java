// Stand-in for the host's HumanoidModel: only what b7_gear calls; not Minecraft's code.
package net.minecraft.client.model;

public class HumanoidModel {
    public enum ArmPose { EMPTY, ITEM, CROSSBOW_HOLD }
}
