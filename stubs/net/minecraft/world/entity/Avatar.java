// Stand-in for the host's Avatar: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Avatar extends LivingEntity {
    private HumanoidArm mainArm = HumanoidArm.RIGHT;

    protected Avatar(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
    }

    public HumanoidArm getMainArm() { return mainArm; }
    public void setMainArm(HumanoidArm mainArm) { this.mainArm = mainArm; }
}
