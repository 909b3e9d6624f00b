// Stand-in for Minecraft's MutableText (intermediary class_5250): content, style and siblings.
// toString() is the stand-in's printed form: plain text, a click command in parentheses after its text.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    /**
     * Holds a class_7417 or, for literal text, a plain String cast directly, so any other content
     * object makes getString and toString throw ClassCastException.
     */
    private final Object content;
    private class_2583 style = class_2583.EMPTY;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(Object content) {
        this.content = content;
    }

    public static class_5250 method_43477(class_7417 content) {
        return new class_5250(content);
    }

    public class_5250 method_27692(class_124 formatting) {
        style = style.method_10977(formatting);
        return this;
    }

    public class_5250 method_27695(class_124... formattings) {
        for (class_124 formatting : formattings) method_27692(formatting);
        return this;
    }

    public class_5250 method_54663(int rgb) {
        style = style.method_36139(rgb);
        return this;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styler) {
        style = styler.apply(style);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(content instanceof class_7417 c ? c.asString() : (String) content);
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(content instanceof class_7417 c ? c.asString() : (String) content);
        if (style.clickEvent() instanceof class_2558.class_10609 run) out.append('(').append(run.command()).append(')');
        siblings.forEach(out::append);
        return out.toString();
    }
}
