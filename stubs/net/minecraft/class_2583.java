// Stand-in for Minecraft's Style (intermediary class_2583): colour, bold, click and hover event.
package net.minecraft;

public record class_2583(Integer color, Boolean bold, class_2558 clickEvent, class_2568 hoverEvent) {
    public static final class_2583 EMPTY = new class_2583(null, null, null, null);

    public class_2583 method_36139(int rgb) {
        return new class_2583(rgb, bold, clickEvent, hoverEvent);
    }

    public class_2583 method_10977(class_124 formatting) {
        // Any colourless formatting sets bold here; the game applies italic, underline and the
        // others as themselves.
        return formatting.color == null ? method_10982(true) : method_36139(formatting.color);
    }

    public class_2583 method_10982(Boolean newBold) {
        return new class_2583(color, newBold, clickEvent, hoverEvent);
    }

    public class_2583 method_10958(class_2558 event) {
        return new class_2583(color, bold, event, hoverEvent);
    }

    public class_2583 method_10949(class_2568 event) {
        return new class_2583(color, bold, clickEvent, event);
    }
}
