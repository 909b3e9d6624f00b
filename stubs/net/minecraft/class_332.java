// Stand-in for Minecraft's DrawContext (intermediary class_332): prints each text drawn with its
// position; fills and scissors draw nothing here.
package net.minecraft;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    public void method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        // Only the position is used; colour and shadow are ignored and nothing is drawn.
        Vector2f at = matrices.transformPosition(new Vector2f(x, y));
        System.out.println("[TEXT] " + Math.round(at.x) + " " + Math.round(at.y) + " " + text);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_51439(renderer, text, centerX - renderer.method_27525(text) / 2, y, color, true);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
    }

    public void method_44380() {
    }
}
