package dev.norderix.gui;

import net.minecraft.class_332;

/** Small drawing helpers shared by the Norderix screens. */
public final class GuiUtil {

    private GuiUtil() {}

    /** A one-pixel frame of {@code color} along the inside of the rectangle. */
    public static void drawBorder(class_332 context, int x, int y, int width, int height, int color) {
        context.method_25294(x, y, x + width, y + 1, color);
        context.method_25294(x, y + height - 1, x + width, y + height, color);
        context.method_25294(x, y + 1, x + 1, y + height - 1, color);
        context.method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }
}
