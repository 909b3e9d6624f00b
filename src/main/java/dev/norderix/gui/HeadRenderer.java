package dev.norderix.gui;

import dev.norderix.util.NorderixText;

import java.util.UUID;

import net.minecraft.class_310;
import net.minecraft.class_332;

import org.joml.Matrix3x2fStack;

/**
 * Draws a player head as the text glyph from {@link NorderixText#head(UUID)},
 * scaled from its 8px sprite size to the requested size.
 */
public final class HeadRenderer {

    private static final int SPRITE_PX = 8;

    private HeadRenderer() {}

    public static void draw(class_332 context, UUID uuid, int x, int y, int size) {
        class_310 client = class_310.method_1551();

        Matrix3x2fStack matrices = context.method_51448();
        // Push and pop bracket the transform, so the translate and scale do not leak into later
        // draws.
        matrices.pushMatrix();
        matrices.translate(x, y);
        // Example: size 16 gives scale 2.0.
        float scale = size / (float) SPRITE_PX;
        matrices.scale(scale, scale);

        // Drawn at the origin, since the translation already places it. The color -1 is opaque
        // white, so the glyph is not tinted.
        context.method_51439(client.field_1772, NorderixText.head(uuid), 0, 0, -1, false);

        matrices.popMatrix();
    }
}
