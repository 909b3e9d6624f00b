// Stand-in for Minecraft's ItemStack (intermediary class_1799): an item id and its data components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1799 {
    public static final class_1799 EMPTY = new class_1799("minecraft:air");
    private final String item;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(String item) {
        this.item = item;
    }

    /**
     * Empty only for air here; the game's stack is also empty at a count of zero.
     */
    public boolean method_7960() {
        return item.equals("minecraft:air");
    }

    public <T> void set(class_9331<T> type, T value) {
        components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58695(class_9331<T> type, T fallback) {
        return (T) components.getOrDefault(type, fallback);
    }
}
