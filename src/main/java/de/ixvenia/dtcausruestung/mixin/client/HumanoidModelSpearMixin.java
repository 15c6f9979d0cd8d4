/*
 * Poses spear users in third person. Vanilla setupAnim calls poseRightArm, poseLeftArm and
 * setupAttackAnimation, so the partial tick stored at its head is current for the hooks that
 * follow. The arm-pose hooks run after vanilla has posed an arm and overwrite that arm while a
 * spear is in use. The attack hook replaces vanilla's attack animation only while SpearClient
 * reports a stab.
 */
package de.ixvenia.dtcausruestung.mixin.client;

import de.ixvenia.dtcausruestung.client.spear.SpearAnimations;
import de.ixvenia.dtcausruestung.client.spear.SpearClient;
import de.ixvenia.dtcausruestung.spear.SpearCombat;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Third-person spear poses: the use pose of the arm holding a used spear via
 * {@link SpearAnimations#thirdPersonHandUse}, and the stab attack animation via
 * {@link SpearAnimations#thirdPersonAttackHand}.
 */
@Mixin(HumanoidModel.class)
public abstract class HumanoidModelSpearMixin<T extends LivingEntity> {

    /** Partial tick of the model's setupAnim pass, used by the arm pose hooks. */
    @Unique
    private float b7gear$partial;

    /**
     * Gives access to the model's arm part lookup.
     */
    @Shadow
    protected abstract ModelPart getArm(HumanoidArm arm);

    /**
     * Resolves which arm performs the swing, taking handedness into account.
     */
    @Shadow
    protected abstract HumanoidArm getAttackArm(T entity);

    /**
     * ageInTicks is tickCount plus the frame's partial tick, so subtracting tickCount recovers the
     * fraction. For example, 120.35 - 120 gives 0.35.
     */
    @Inject(method = "setupAnim(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V", at = @At("HEAD"))
    private void b7gear$partial(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch, CallbackInfo ci) {
        this.b7gear$partial = ageInTicks - entity.tickCount;
    }

    /**
     * TAIL placement lets the spear pose overwrite the vanilla pose of this arm.
     */
    @Inject(method = "poseRightArm", at = @At("TAIL"))
    private void b7gear$poseRight(T entity, CallbackInfo ci) {
        b7gear$spearUse(entity, HumanoidArm.RIGHT);
    }

    @Inject(method = "poseLeftArm", at = @At("TAIL"))
    private void b7gear$poseLeft(T entity, CallbackInfo ci) {
        b7gear$spearUse(entity, HumanoidArm.LEFT);
    }

    @Unique
    private void b7gear$spearUse(T entity, HumanoidArm arm) {
        HumanoidModel<?> self = (HumanoidModel<?>) (Object) this;
        // Use pose for the arm holding the spear currently being used.
        if (entity.isUsingItem() && entity.getUseItemRemainingTicks() > 0
                && SpearClient.armOf(entity, entity.getUsedItemHand()) == arm
                && SpearCombat.isSpear(entity.getUseItem())) {
            // The side selects which arm part is passed and mirrors the pose.
            boolean right = arm == HumanoidArm.RIGHT;
            // Swimming or fall-flying switches to a separate pose. The use time includes the
            // partial tick so the pose moves smoothly between ticks.
            SpearAnimations.thirdPersonHandUse(
                    right ? self.rightArm : self.leftArm, self.head, right,
                    entity.isFallFlying() || entity.getSwimAmount(this.b7gear$partial) > 0.0F,
                    SpearClient.ticksUsingItem(entity, this.b7gear$partial), entity.isUsingItem(),
                    entity.getUsedItemHand(), true);
        }
    }

    /**
     * Replaces the vanilla attack animation while stabbing: applies the vanilla body sway, then poses the attack arm
     * via {@link SpearAnimations#thirdPersonAttackHand(HumanoidModel, ModelPart, float)}.
     */
    @Inject(method = "setupAttackAnimation", at = @At("HEAD"), cancellable = true)
    private void b7gear$stab(T entity, float ageInTicks, CallbackInfo ci) {
        HumanoidModel<?> self = (HumanoidModel<?>) (Object) this;
        // A positive attackTime means a swing is in progress, and only stabs take this path.
        if (self.attackTime > 0.0F && SpearClient.stabbing(entity)) {
            HumanoidArm arm = this.getAttackArm(entity);
            ModelPart attackArm = this.getArm(arm);
            // Vanilla body sway over the attack time.
            self.body.yRot = Mth.sin(Mth.sqrt(self.attackTime) * (float) (Math.PI * 2)) * 0.2F;
            if (arm == HumanoidArm.LEFT) {
                // A left-arm swing mirrors the sway direction.
                self.body.yRot = -self.body.yRot;
            }
            // The arm pivots sit 5 units from the body centre and are rotated around it by the
            // body yaw.
            self.rightArm.z = Mth.sin(self.body.yRot) * 5.0F;
            self.rightArm.x = -Mth.cos(self.body.yRot) * 5.0F;
            self.leftArm.z = -Mth.sin(self.body.yRot) * 5.0F;
            self.leftArm.x = Mth.cos(self.body.yRot) * 5.0F;
            // Both arms turn with the body, as in vanilla, before the spear pose is applied.
            self.rightArm.yRot = self.rightArm.yRot + self.body.yRot;
            self.leftArm.yRot = self.leftArm.yRot + self.body.yRot;
            self.leftArm.xRot = self.leftArm.xRot + self.body.yRot;
            // The spear animation poses only the attack arm, on top of the sway.
            SpearAnimations.thirdPersonAttackHand(self, attackArm, self.attackTime);
            // Cancelling skips vanilla's attack animation, which would otherwise overwrite the
            // stab pose.
            ci.cancel();
        }
    }
}
