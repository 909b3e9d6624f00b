// Stand-in for Minecraft's KeyBinding (intermediary class_304) and its Category: key state and the
// count of presses not yet handled.
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private final int code;
    private final class_11900 category;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public boolean method_1434() {
        return pressed;
    }

    /** Stand-in for the key going down or up. */
    public void setPressed(boolean down) {
        if (down) timesPressed++;
        pressed = down;
    }

    public String translationKey() {
        return translationKey;
    }

    public int code() {
        return code;
    }

    public class_11900 category() {
        return category;
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
