/*
 * Edits one color as separate red, green, blue and alpha fields, unpacked from a packed RGB int
 * and a separate alpha when the screen is built. The column helpers give the slider-building
 * method (method_25426) and the drawing method (method_25394) the same centered 220-pixel column,
 * so the sliders sit below the title, swatch and hex text. Each slider move writes one field and
 * at once hands the repacked RGB, or the alpha alone, to the caller's consumer, so the caller sees
 * every change live. The Done button calls method_25419, which passes the stored parent to
 * method_1507.
 */
package dev.norderix.gui;

import java.util.function.IntConsumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Four-slider RGBA editor with a live swatch over a checkerboard (which makes
 * alpha visible). Changes are pushed out through the setters on every slider
 * move.
 */
public class ColorEditScreen extends class_437 {

    private final class_437 parent;
    private final IntConsumer onColorChange;   // packed 0xRRGGBB
    private final IntConsumer onAlphaChange;   // 0-255

    private int red, green, blue, alpha;

    public ColorEditScreen(class_437 parent, class_2561 title, int rgb, int alpha,
                           IntConsumer onColorChange, IntConsumer onAlphaChange) {
        super(title);
        this.parent = parent;
        this.onColorChange = onColorChange;
        this.onAlphaChange = onAlphaChange;
        // The masks keep only the low 24 bits, so anything above them is ignored; 0x55FF55 unpacks
        // to red 85, green 255 and blue 85.
        this.red = (rgb >> 16) & 0xFF;
        this.green = (rgb >> 8) & 0xFF;
        this.blue = rgb & 0xFF;
        this.alpha = class_3532.method_15340(alpha, 0, 255);
    }

    private int rgb() {
        // Each channel is 0–255, so the three shifted bytes never overlap: 85, 255 and 85 repack
        // to 0x55FF55.
        return (red << 16) | (green << 8) | blue;
    }

    // ── Layout (shared by init + render so positions never drift) ─────────

    private int columnTop() {
        // The top is held at 40 or lower on the screen: a height of 300 gives 150 - 110 = 40, and
        // a height of 480 gives 130.
        return Math.max(40, this.field_22790 / 2 - 110);
    }

    private int columnWidth() {
        return 220;
    }

    private int columnLeft() {
        // This centers the column: a width of 400 gives 200 - 110 = 90.
        return this.field_22789 / 2 - columnWidth() / 2;
    }

    @Override
    protected void method_25426() {
        int x = columnLeft();
        int w = columnWidth();
        // The offset of 90 clears the title at top, the 40-pixel swatch from top+14 to top+54 and
        // the hex text at top+62.
        int y = columnTop() + 90;

        // The three color sliders push the whole repacked RGB, not the one channel that moved.
        this.method_37063(new ChannelSlider(x, y, w, 20, "Red", red,
                v -> { red = v; onColorChange.accept(rgb()); }));
        this.method_37063(new ChannelSlider(x, y + 24, w, 20, "Green", green,
                v -> { green = v; onColorChange.accept(rgb()); }));
        this.method_37063(new ChannelSlider(x, y + 48, w, 20, "Blue", blue,
                v -> { blue = v; onColorChange.accept(rgb()); }));
        this.method_37063(new ChannelSlider(x, y + 72, w, 20, "Alpha", alpha,
                v -> { alpha = v; onAlphaChange.accept(alpha); }));

        // The button at y+104 sits just below the alpha slider, which ends at y+92.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"),
                        b -> method_25419())
                .method_46434(this.field_22789 / 2 - 75, y + 104, 150, 20)
                .method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);

        int top = columnTop();
        int x = columnLeft();
        int w = columnWidth();
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, top, 0xFFFFFFFF);

        // Swatch over a checkerboard so the alpha channel reads correctly.
        int swatchTop = top + 14;
        int swatchHeight = 40;
        drawCheckerboard(context, x, swatchTop, w, swatchHeight);
        // Alpha goes into the top byte: an alpha of 128 with 0x55FF55 gives 0x8055FF55.
        int argb = (alpha << 24) | rgb();
        context.method_25294(x, swatchTop, x + w, swatchTop + swatchHeight, argb);
        GuiUtil.drawBorder(context, x, swatchTop, w, swatchHeight, 0xFFFFFFFF);

        // The alpha is printed last, as RRGGBBAA; the default green at full alpha reads #55FF55FF.
        String hex = String.format("#%02X%02X%02X%02X", red, green, blue, alpha);
        context.method_27534(this.field_22793, class_2561.method_43470(hex),
                this.field_22789 / 2, swatchTop + swatchHeight + 8, 0xFFCCCCCC);
    }

    /** Dark/light gray checkerboard where the color is drawn translucently. */
    private static void drawCheckerboard(class_332 context, int x, int y, int w, int h) {
        int cell = 6;
        int dark = 0xFF555555;
        int light = 0xFF888888;
        // Cells are 6 pixels, and Math.min trims the last row and column to the swatch edge: a
        // width of 220 ends with a 4-pixel column starting at 216.
        for (int j = 0; j < h; j += cell) {
            for (int i = 0; i < w; i += cell) {
                // The parity of column plus row alternates the two grays, and the top-left cell is
                // light.
                int color = (((i / cell) + (j / cell)) % 2 == 0) ? light : dark;
                context.method_25294(x + i, y + j,
                        Math.min(x + i + cell, x + w), Math.min(y + j + cell, y + h),
                        color);
            }
        }
    }

    @Override
    public void method_25419() {
        this.field_22787.method_1507(parent);
    }

    /**
     * One channel slider: 0-255 value mapped onto the slider's 0-1 range, with
     * a live "Name: value" label.
     */
    private static final class ChannelSlider extends class_357 {
        private final String label;
        private final IntConsumer setter;

        ChannelSlider(int x, int y, int width, int height, String label,
                      int value0to255, IntConsumer setter) {
            // The channel value becomes a 0–1 position: 128 maps to about 0.502.
            super(x, y, width, height, class_2561.method_43473(),
                    class_3532.method_15340(value0to255, 0, 255) / 255.0);
            this.label = label;
            this.setter = setter;
            // The label is set here so it shows the starting value before any move.
            this.method_25346();
        }

        @Override
        protected void method_25346() {
            // Rounding rather than truncating lets a value survive the round trip: 0.502 × 255
            // gives 128.0, which rounds back to 128.
            this.method_25355(class_2561.method_43470(label + ": " + (int) Math.round(this.field_22753 * 255.0)));
        }

        @Override
        protected void method_25344() {
            this.setter.accept((int) Math.round(this.field_22753 * 255.0));
        }
    }
}
