// Stand-in for Minecraft's Camera (intermediary class_4184): at the camera entity's eyes.
package net.minecraft;

public class class_4184 {
    public class_243 method_71156() {
        return class_310.method_1551().method_1560().method_33571();
    }
}
