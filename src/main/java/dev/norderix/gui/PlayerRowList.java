/*
 * Lays out fixed 24-pixel rows inside the widget bounds, shifted up by the pixel offset in scroll,
 * and maps clicks back to rows. setRows replaces the whole list and then clamps scroll. Drawing
 * paints the frame, then either the empty message or the rows inside a scissor region, then a
 * scrollbar when the content is taller than the widget. The wheel handler and the click handler
 * use the same scroll offset and row height as drawing, so a click hits the row that is drawn
 * under the pointer.
 */
package dev.norderix.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3532;
import net.minecraft.class_6382;

/**
 * Scissored scrolling list of player rows with a head, name, optional online
 * dot and a hover-only action label.
 */
public class PlayerRowList extends class_339 {

    /**
     * A null actionLabel hides the hover label; actionColor is used both as the text style and as
     * the draw color.
     */
    public record Row(UUID uuid, String name, boolean online, boolean showDot,
                      String actionLabel, int actionColor, Runnable onClick) {}

    private static final int ROW_HEIGHT = 24;
    private static final int HEAD_SIZE = 16;

    private List<Row> rows = new ArrayList<>();
    private class_2561 emptyMessage = class_2561.method_43470("Nothing here yet.");

    // Double: tiny wheel amounts must not truncate to 0.
    private double scroll = 0;

    public PlayerRowList(int x, int y, int width, int height) {
        super(x, y, width, height, class_2561.method_43470("Norderix list"));
    }

    /**
     * The caller's list is stored as given. clampScroll runs because a shorter list can lower
     * maxScroll below the current offset.
     */
    public void setRows(List<Row> rows) {
        this.rows = rows;
        clampScroll();
    }

    public void setEmptyMessage(class_2561 message) {
        this.emptyMessage = message;
    }

    private int contentHeight() {
        return rows.size() * ROW_HEIGHT;
    }

    private double maxScroll() {
        // Ten rows are 240 pixels, so a 100-pixel-high list can scroll 140; a list with fewer rows
        // than fill the widget cannot scroll at all.
        return Math.max(0, this.contentHeight() - this.method_25364());
    }

    private void clampScroll() {
        scroll = class_3532.method_15350(scroll, 0, maxScroll());
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        class_310 client = class_310.method_1551();
        int left = this.method_46426();
        int top = this.method_46427();
        int right = this.method_46426() + this.method_25368();
        int bottom = this.method_46427() + this.method_25364();

        // Panel frame, outside the scissor so the border draws whole.
        context.method_25294(left, top, right, bottom, 0x88000000);
        GuiUtil.drawBorder(context, left, top, this.method_25368(), this.method_25364(), 0xFF000000);

        if (rows.isEmpty()) {
            context.method_27534(client.field_1772, emptyMessage,
                    left + this.method_25368() / 2, top + this.method_25364() / 2 - 4, 0xFFAAAAAA);
            return;
        }

        // The scissor is inset by 1 so rows never paint over the border; method_44380 must close
        // it before the scrollbar is drawn.
        context.method_44379(left + 1, top + 1, right - 1, bottom - 1);

        for (int i = 0; i < rows.size(); i++) {
            // With top 50, scroll 30 and i = 2, the row starts at 50 - 30 + 48 = 68.
            int ry = top - (int) scroll + i * ROW_HEIGHT;
            if (ry + ROW_HEIGHT < top || ry > bottom) {
                continue; // off-scissor fast reject
            }

            Row row = rows.get(i);
            // Hover leaves out the 6-pixel scrollbar strip on the right and is clipped to the
            // visible part of the row, so a half-hidden row cannot be hovered outside the list.
            boolean hovered = mouseX >= left && mouseX < right - 6
                    && mouseY >= Math.max(ry, top) && mouseY < Math.min(ry + ROW_HEIGHT, bottom);
            if (hovered) {
                context.method_25294(left + 1, ry, right - 1, ry + ROW_HEIGHT, 0x33FFFFFF);
            }
            // A faint 1-pixel separator runs along the bottom edge of each row.
            context.method_25294(left + 1, ry + ROW_HEIGHT - 1, right - 1, ry + ROW_HEIGHT, 0x22FFFFFF);

            // A 16-pixel head placed 4 below the row top is centered in the 24-pixel row.
            HeadRenderer.draw(context, row.uuid(), left + 6, ry + 4, HEAD_SIZE);

            int textY = ry + 8;
            context.method_51439(client.field_1772, class_2561.method_43470(row.name()), left + 30, textY, 0xFFFFFFFF, false);

            // Online green dot (only for rows that show it and are online).
            if (row.showDot() && row.online()) {
                // The dot sits 8 pixels after the measured width of the name.
                int dotX = left + 30 + client.field_1772.method_1727(row.name()) + 8;
                int dotY = ry + ROW_HEIGHT / 2 - 2;
                context.method_25294(dotX, dotY, dotX + 4, dotY + 4, 0xFF55DD55);
            }

            // Hover-only action label, right aligned, tinted per row.
            if (hovered && row.actionLabel() != null) {
                class_2561 label = class_2561.method_43470(row.actionLabel()).method_54663(row.actionColor());
                int lw = client.field_1772.method_27525(label);
                // The label is right-aligned 10 pixels in from the right edge.
                context.method_51439(client.field_1772, label, right - 10 - lw, textY, row.actionColor(), false);
            }
        }

        context.method_44380();

        // Scrollbar.
        double max = maxScroll();
        if (max > 0) {
            int barX = right - 5;
            int content = contentHeight();
            // The thumb height is proportional to the visible fraction: a height of 100 over 240
            // of content gives 41, with a floor of 16.
            int barH = Math.max(16, (int) ((float) this.method_25364() * this.method_25364() / content));
            // Halfway through, with scroll 70 of 140, the thumb sits at top + (100 - 41) × 0.5 =
            // top + 29.
            int barY = top + (int) ((this.method_25364() - barH) * (scroll / max));
            context.method_25294(barX, top, barX + 4, bottom, 0x55000000);
            context.method_25294(barX, barY, barX + 4, barY + barH, 0xFFBBBBBB);
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (!this.method_25405(mouseX, mouseY)) {
            return false;
        }
        // A wheel step of 1.0 moves 18 pixels, and a positive (upward) amount lowers scroll.
        scroll -= verticalAmount * (ROW_HEIGHT * 0.75);
        clampScroll();
        return true;
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Only button 0 inside the list's bounds is handled, and not on the scrollbar strip that hover
        // leaves out.
        if (!this.method_25405(click.comp_4798(), click.comp_4799()) || click.method_74245() != 0
                || click.comp_4798() >= this.method_46426() + this.method_25368() - 6) {
            return false;
        }
        // A click 10 pixels below the top with scroll 30 gives (10 + 30) / 24 = 1, the second row.
        // The blank area below the last row gives an index past the end and returns false.
        int index = (int) ((click.comp_4799() - this.method_46427() + scroll) / ROW_HEIGHT);
        if (index >= 0 && index < rows.size()) {
            rows.get(index).onClick().run();
            return true;
        }
        return false;
    }

    @Override
    protected void method_47399(class_6382 builder) {
    }
}
