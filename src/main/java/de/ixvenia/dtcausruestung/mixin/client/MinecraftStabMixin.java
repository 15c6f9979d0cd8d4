/*
 * Intercepts the client's attack start and gives SpearClient the first chance to handle it, but
 * only once vanilla's own early-exit conditions pass. A non-null Boolean from SpearClient becomes
 * startAttack's result and cancels vanilla. A null leaves vanilla to run as usual.
 */
package de.ixvenia.dtcausruestung.mixin.client;

import de.ixvenia.dtcausruestung.client.spear.SpearClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets {@link SpearClient#startAttack} take over {@code Minecraft.startAttack} when vanilla would attack; a non-null
 * result replaces the vanilla attack.
 */
@Mixin(Minecraft.class)
public abstract class MinecraftStabMixin {

    /**
     * Miss cooldown, still counting down after a swing that hit nothing.
     */
    @Shadow
    protected int missTime;

    /**
     * The client's current crosshair target.
     */
    @Shadow
    public HitResult hitResult;

    @Shadow
    public LocalPlayer player;

    @Shadow
    public MultiPlayerGameMode gameMode;

    @Shadow
    public ClientLevel level;

    @Inject(method = "startAttack", at = @At("HEAD"), cancellable = true)
    private void b7gear$stab(CallbackInfoReturnable<Boolean> cir) {
        // Returning here leaves vanilla to handle its own early exits.
        if (this.missTime > 0 || this.hitResult == null || this.player == null) {
            return;
        }
        // This repeats vanilla's busy-hands, spectator and disabled-feature checks, so a spear
        // never attacks where vanilla would refuse.
        if (this.player.isHandsBusy() || this.gameMode == null || this.player.isSpectator()
                || !this.player.getItemInHand(InteractionHand.MAIN_HAND).isItemEnabled(this.level.enabledFeatures())) {
            return;
        }
        // Null means SpearClient declined, so the vanilla attack proceeds.
        Boolean charged = SpearClient.startAttack((Minecraft) (Object) this);
        if (charged != null) {
            // Setting the return value cancels vanilla's startAttack.
            cir.setReturnValue(charged);
        }
    }
}
