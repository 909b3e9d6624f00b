/*
 * Prepends a peace-sign prefix in the accent colour to a player's nametag text when the
 * name-prefix setting is on and the player's UUID is on the norderix list. The existing name text
 * is kept and follows the prefix.
 */
package dev.norderix.mixin;

import dev.norderix.NorderixManager;
import dev.norderix.config.NorderixConfig;
import dev.norderix.util.NorderixText;

import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11890;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Priority 10_000 sets where this mixin is applied relative to other mixins on the same class.
 */
@Mixin(value = class_1007.class, priority = 10_000)
public abstract class PlayerEntityRendererMixin {
    // Runs after the vanilla renderer has filled in the render state, so the prefix is added to
    // the name shown on the nametag.
    @Inject(
            method = "method_62604",
            at = @At("TAIL")
    )
    private void norderix$prefixNorderixNameTag(
            class_11890 entity,
            class_10055 state,
            float tickProgress,
            CallbackInfo ci
    ) {
        if (!NorderixConfig.settings().norderixNamePrefix) {
            return;
        }

        // With no existing name text there is nothing to put the prefix in front of.
        if (state.field_53337 == null) {
            return;
        }

        if (!NorderixManager.isNorderix(entity.method_5667())) {
            return;
        }

        state.field_53337 = class_2561.method_43470("☮ ").method_54663(NorderixText.ACCENT).method_10852(state.field_53337);
    }
}
