/*
 * Cancels the targeted attack method at its very start whenever
 * NorderixProtection.shouldCancelAttack returns true, which needs the mod enabled, a protected
 * target and a weapon in the attacker's hand.
 */
package dev.norderix.mixin;

import dev.norderix.protect.NorderixProtection;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_636.class)
public class ClientPlayerInteractionManagerMixin {
    @Inject(method = "method_2918", at = @At("HEAD"), cancellable = true)
    private void norderix$cancelAttackOnNorderix(class_1657 player, class_1297 target, CallbackInfo ci) {
        // Cancelling at HEAD skips the whole method body, not just part of it.
        if (NorderixProtection.shouldCancelAttack(player, target)) {
            ci.cancel();
        }
    }
}
