// Stand-in for Minecraft's Screen (intermediary class_437): title, size, child widgets and focus.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    public class_327 field_22793;
    public final class_2561 field_22785;
    private final List<class_339> children = new ArrayList<>();
    private class_339 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** What the game does on opening the screen: size it, then build its widgets. */
    public void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.field_1772;
        method_41843();
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 child : List.copyOf(children)) child.method_25394(context, mouseX, mouseY, delta);
    }

    public void method_25393() {
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    protected <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }

    protected void method_41843() {
        children.clear();
        focused = null;
        method_25426();
    }

    protected void method_48265(class_339 child) {
        focused = child;
    }

    public List<class_339> children() {
        return children;
    }

    public class_339 method_25399() {
        return focused;
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_339 child : List.copyOf(children)) {
            if (child.method_25402(click, doubled)) {
                // A click that rebuilt the screen leaves the focus the rebuild chose.
                if (children.contains(child)) focused = child;
                return true;
            }
        }
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        // Every child is offered the scroll until one takes it; the game offers it only to the
        // child under the mouse.
        return children.stream().anyMatch(child -> child.method_25401(mouseX, mouseY, horizontal, vertical));
    }
}
