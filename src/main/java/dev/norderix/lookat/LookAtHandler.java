package dev.norderix.lookat;

import dev.norderix.NorderixManager;
import dev.norderix.config.NorderixConfig;
import dev.norderix.config.NorderixSettings;
import dev.norderix.gui.NorderixScreens;
import dev.norderix.keybind.NorderixKeybinds;
import dev.norderix.render.GlowManager;
import dev.norderix.util.NorderixText;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3417;

/**
 * Drives the look-at interaction. Holding the look-at key ("o" by default) on a player shows a
 * preview glow in the add/remove colour; once the key has been held for the configured number
 * of ticks the player is added (or removed, if already a norderix). Letting go earlier cancels.
 */
public final class LookAtHandler {
    /**
     * The look-at key state from the previous tick, kept so a press is handled once on its first
     * tick.
     */
    private static boolean wasPressed;

    /** The player targeted when the key went down, or {@code null} when none was in view. */
    private static class_1657 target;
    /** Whether that target was a norderix when the hold began (i.e. this hold would remove them). */
    private static boolean removing;
    /** Consecutive ticks the look-at key has been held on the current target. */
    private static int heldTicks;
    /** Ticks the key must be held before the add/remove is applied. */
    private static int requiredTicks;
    /** Set once this hold has applied its change, so it fires only once per hold. */
    private static boolean committed;

    private LookAtHandler() {
    }

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(LookAtHandler::onTick);
    }

    private static void onTick(class_310 client) {
        NorderixSettings settings = NorderixConfig.settings();

        // Toggle the whole mod — takes effect (and clears everything) immediately.
        while (NorderixKeybinds.toggleMod.method_1436()) {
            settings.modEnabled = !settings.modEnabled;
            NorderixConfig.saveSettings();
            if (client.field_1724 != null) {
                class_2561 state = settings.modEnabled
                        ? class_2561.method_43470("enabled").method_27692(class_124.field_1060)
                        : class_2561.method_43470("disabled").method_27692(class_124.field_1061);
                client.field_1724.method_7353(NorderixText.message(class_2561.method_43470("Mod ").method_10852(state)), true);
            }
            if (!settings.modEnabled) {
                GlowManager.clearAll();
            }
        }

        // Resetting every tick while disabled means a hold in progress cannot resume when the mod
        // is turned back on.
        if (!settings.modEnabled) {
            reset();
            return;
        }

        // Open the GUI.
        while (NorderixKeybinds.openGui.method_1436()) {
            client.method_1507(NorderixScreens.create(null));
        }

        // Any of these conditions drops the hold. Because reset also clears wasPressed, a key that
        // is still held counts as a fresh press once they pass.
        if (client.field_1724 == null || client.field_1687 == null || client.field_1755 != null) {
            reset();
            return;
        }

        boolean pressed = NorderixKeybinds.lookAt.method_1434();
        // A rising edge starts a hold, a held key advances it, and a falling edge cancels it.
        if (pressed && !wasPressed) {
            beginHold(client, settings);
        } else if (pressed) {
            continueHold(client, settings);
        } else if (wasPressed) {
            onRelease();
        }
        wasPressed = pressed;
    }

    private static void beginHold(class_310 client, NorderixSettings settings) {
        committed = false;
        heldTicks = 0;
        // The target is fixed at press time. Looking away mid-hold does not switch to another
        // player.
        target = LookAtTargeter.findTarget(settings.lookAtToleranceDegrees);
        if (target == null) {
            return; // nothing under the cursor this press
        }

        // Add or remove is decided here and does not flip during the hold, even if the list
        // changes.
        removing = NorderixManager.isNorderix(target.method_5667());
        requiredTicks = removing ? settings.holdToRemoveTicks : settings.holdToAddTicks;

        // Glow the target as a preview, unless no hold is required.
        if (requiredTicks <= 0) {
            commit(client, settings); // instant mode — apply right away
        } else {
            GlowManager.setPreview(target, previewColor(settings), previewAlpha(settings));
        }
    }

    private static void continueHold(class_310 client, NorderixSettings settings) {
        // After a commit, holding does nothing more until the key is released. A press that began
        // on empty air never picks up a target.
        if (committed || target == null) {
            return;
        }
        if (target.method_31481()) {
            // The player left or despawned mid-hold; drop the preview.
            onRelease();
            return;
        }
        // The press tick itself is not counted. With requiredTicks = 20 the change applies on the
        // 20th tick after the press, about one second at 20 ticks per second.
        heldTicks++;
        GlowManager.setPreview(target, previewColor(settings), previewAlpha(settings));
        // Once held long enough, apply the change.
        if (heldTicks >= requiredTicks) {
            commit(client, settings);
        }
    }

    private static void onRelease() {
        // Letting go before the hold completes cancels, leaving the world unchanged (the preview
        // simply stops).
        GlowManager.clearPreview();
        target = null;
        committed = false;
        heldTicks = 0;
    }

    /**
     * Apply the add/remove, play a sound, flash the target and report the change in chat.
     */
    private static void commit(class_310 client, NorderixSettings settings) {
        // Set before the guard so a commit that bails out still will not retry during this hold.
        committed = true;
        GlowManager.clearPreview();
        if (target == null || client.field_1724 == null) {
            return;
        }

        // Read before the list changes so the chat line can still name the player.
        String name = target.method_7334().name();
        if (removing) {
            NorderixManager.remove(target.method_5667());
            client.field_1724.method_5783(class_3417.field_14624.comp_349(), 1.0f, 1.0f);
            // Alpha is stored as 0–255. For example, 128 / 255f gives about 0.50.
            GlowManager.flash(target, settings.aboutToRemoveColor,
                    settings.aboutToRemoveAlpha / 255f, settings.feedbackFlashTicks);
            client.field_1724.method_7353(NorderixText.message(class_2561.method_43470("Removed ")
                    .method_10852(class_2561.method_43470(name).method_54663(NorderixText.ACCENT))
                    .method_10852(class_2561.method_43470(" from your pookies."))), false);
        } else {
            NorderixManager.add(target.method_5667(), name);
            client.field_1724.method_5783(class_3417.field_14627, 1.0f, 1.0f);
            GlowManager.flash(target, settings.aboutToAddColor,
                    settings.aboutToAddAlpha / 255f, settings.feedbackFlashTicks);
            client.field_1724.method_7353(NorderixText.message(class_2561.method_43470("Added ")
                    .method_10852(class_2561.method_43470(name).method_54663(NorderixText.ACCENT))
                    .method_10852(class_2561.method_43470(" as a norderix."))), false);
        }
    }

    private static int previewColor(NorderixSettings settings) {
        return removing ? settings.aboutToRemoveColor : settings.aboutToAddColor;
    }

    private static float previewAlpha(NorderixSettings settings) {
        // For example, 255 becomes 1.0 and 64 becomes about 0.25.
        return (removing ? settings.aboutToRemoveAlpha : settings.aboutToAddAlpha) / 255f;
    }

    /**
     * Unlike onRelease, this also clears wasPressed. removing and requiredTicks are left as they
     * are because beginHold sets them again before any use.
     */
    private static void reset() {
        wasPressed = false;
        target = null;
        committed = false;
        heldTicks = 0;
        GlowManager.clearPreview();
    }
}
