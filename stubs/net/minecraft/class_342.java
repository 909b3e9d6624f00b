// Stand-in for Minecraft's TextFieldWidget (intermediary class_342): typing, erasing and the
// changed listener.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;
    private Consumer<String> changedListener;

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int length) {
        maxLength = length;
    }

    public void method_47404(class_2561 newPlaceholder) {
        placeholder = newPlaceholder;
    }

    public void method_1863(Consumer<String> listener) {
        changedListener = listener;
    }

    public String method_1882() {
        return text;
    }

    /** Stand-in for typing characters (up to the maximum length) or deleting the last {@code erase}. */
    public void edit(String typed, int erase) {
        // Erases only from the end; the game edits at a cursor and selection.
        String edited = text.substring(0, Math.max(0, text.length() - erase)) + typed;
        text = edited.substring(0, Math.min(edited.length(), maxLength));
        if (changedListener != null) changedListener.accept(text);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // Only text or placeholder prints; the game also draws the border and cursor.
        class_2561 shown = text.isEmpty() && placeholder != null ? placeholder : class_2561.method_43470(text);
        context.method_51439(class_310.method_1551().field_1772, shown, method_46426() + 4, method_46427() + 6, -1, true);
    }
}
