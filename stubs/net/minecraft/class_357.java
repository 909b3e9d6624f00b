// Stand-in for Minecraft's SliderWidget (intermediary class_357): a click sets the value from the
// mouse's x across the slider.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    @Override
    protected void method_25348(double mouseX) {
        field_22753 = class_3532.method_15350((mouseX - (method_46426() + 4)) / (method_25368() - 8), 0, 1);
        method_25344();
        method_25346();
    }

    protected abstract void method_25346();

    protected abstract void method_25344();
}
