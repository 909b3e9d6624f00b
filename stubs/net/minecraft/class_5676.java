// Stand-in for Minecraft's CyclingButtonWidget (intermediary class_5676): an ON/OFF toggle.
package net.minecraft;

public class class_5676<T> extends class_339 {
    private final class_2561 label;
    private final class_5679<T> callback;
    /**
     * The state is a boolean whatever T is, cast unchecked to T for the callback; Minecraft's
     * class cycles through a list of T values.
     */
    private boolean value;

    private class_5676(int x, int y, int width, int height, class_2561 label, boolean value, class_5679<T> callback) {
        super(x, y, width, height, class_2561.method_43470(label.getString() + ": " + (value ? "ON" : "OFF")));
        this.label = label;
        this.value = value;
        this.callback = callback;
    }

    public static class_5677<Boolean> method_32614(boolean initial) {
        return new class_5677<>(initial);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void method_25348(double mouseX) {
        value = !value;
        method_25355(class_2561.method_43470(label.getString() + ": " + (value ? "ON" : "OFF")));
        callback.onValueChange(this, (T) Boolean.valueOf(value));
    }

    public interface class_5679<T> {
        void onValueChange(class_5676<T> button, T value);
    }

    public static final class class_5677<T> {
        private final boolean initial;

        private class_5677(boolean initial) {
            this.initial = initial;
        }

        public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 label, class_5679<T> callback) {
            return new class_5676<>(x, y, width, height, label, initial, callback);
        }
    }
}
