// Stand-in for Minecraft's ClickableWidget (intermediary class_339): bounds, label, clicks.
package net.minecraft;

public abstract class class_339 {
    private final int x, y, width, height;
    private class_2561 message;
    public boolean field_22763 = true;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_25368() {
        return width;
    }

    public int method_25364() {
        return height;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 newMessage) {
        message = newMessage;
    }

    public boolean method_25405(double mouseX, double mouseY) {
        // Only the active flag gates hits here; the game's widget must also be visible.
        return field_22763 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public final void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_48579(context, mouseX, mouseY, delta);
    }

    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27534(class_310.method_1551().field_1772, message, x + width / 2, y + (height - 8) / 2, -1);
    }

    protected void method_47399(class_6382 builder) {
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        if (click.method_74245() != 0 || !method_25405(click.comp_4798(), click.comp_4799())) return false;
        // No click sound plays here, unlike the game's widget.
        method_25348(click.comp_4798());
        return true;
    }

    /** What a left click on the widget does, at {@code mouseX}. */
    protected void method_25348(double mouseX) {
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        return false;
    }
}
