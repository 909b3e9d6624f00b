package dev.norderix.protect;

import dev.norderix.NorderixManager;
import dev.norderix.config.NorderixConfig;

import net.minecraft.class_10583;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_5134;
import net.minecraft.class_6025;
import net.minecraft.class_9285;
import net.minecraft.class_9334;

/** Decides when an attack should not happen, and owns the "is this a weapon?" check. */
public final class NorderixProtection {
    private NorderixProtection() {
    }

    /**
     * True when {@code attacker} should not be allowed to attack {@code target}: the target is a
     * norderix (or a pet belonging to one) and the attacker is swinging a weapon.
     */
    public static boolean shouldCancelAttack(class_1657 attacker, class_1297 target) {
        if (attacker == null || target == null) {
            return false;
        }

        // Checked before any lookup, so turning the mod off lifts all protection immediately.
        if (!NorderixConfig.settings().modEnabled) {
            return false; // mod is off — nobody is a norderix right now
        }

        // The weapon check comes last. Hits with a non-weapon on a protected target still go
        // through.
        if (!isProtected(target)) {
            return false;
        }

        return isWeapon(attacker.method_6047());
    }

    /** True when {@code target} is a norderix, or an (optionally protected) pet owned by one. */
    public static boolean isProtected(class_1297 target) {
        // Players are checked whatever the pet setting is.
        if (target instanceof class_1657 player) {
            return NorderixManager.isNorderix(player.method_5667());
        }

        if (NorderixConfig.settings().petProtection
                && target instanceof class_6025 tameable) {
            class_10583<?> owner = tameable.method_66287();
            // Null-checked because a tameable may have no owner.
            return owner != null && NorderixManager.isNorderix(owner.method_66263());
        }

        return false;
    }

    /**
     * True when {@code stack} deals attack damage — the vanilla check for "is this a weapon",
     * as opposed to mining tools, food, building blocks, and so on.
     */
    public static boolean isWeapon(class_1799 stack) {
        // Null and empty stacks are never weapons, so an empty hand can always attack.
        if (stack == null || stack.method_7960()) {
            return false;
        }

        // Items with no modifier component fall back to the empty default, so they are not
        // weapons.
        class_9285 modifiers = stack.method_58695(
                class_9334.field_49636,
                class_9285.field_49326
        );

        for (class_9285.class_9287 entry : modifiers.comp_2393()) {
            // Any entry for this attribute counts, whatever its amount or slot.
            if (entry.comp_2395().equals(class_5134.field_23721)) {
                return true;
            }
        }

        return false;
    }
}
