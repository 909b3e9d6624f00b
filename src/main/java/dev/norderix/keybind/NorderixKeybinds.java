/*
 * Creates three key mappings in one shared norderix category and registers them with Fabric.
 * LookAtHandler polls these static fields on every client tick, so register must run before that
 * handler's first tick, because the fields stay null until then.
 */
package dev.norderix.keybind;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

public final class NorderixKeybinds {
    public static final class_304.class_11900 CATEGORY = class_304.class_11900.method_74698(class_2960.method_60655("norderix", "main"));

    // Defaults: 'o' = look-at (hold on a player to add or remove them);
    //           the GUI and toggle keys start unbound.
    public static class_304 lookAt;
    /**
     * This binding and toggleMod are drained in a loop each tick by LookAtHandler, so every queued
     * press is handled once.
     */
    public static class_304 openGui;
    public static class_304 toggleMod;

    private NorderixKeybinds() {
    }

    /**
     * Each field keeps the binding that KeyBindingHelper returns, so later polling reads the
     * registered instance.
     */
    public static void register() {
        lookAt = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.norderix.look_at",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_O,
                CATEGORY
        ));
        openGui = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.norderix.open_gui",
                class_3675.class_307.field_1668,
                class_3675.field_16237.method_1444(),
                CATEGORY
        ));
        toggleMod = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.norderix.toggle_mod",
                class_3675.class_307.field_1668,
                class_3675.field_16237.method_1444(),
                CATEGORY
        ));
    }
}
