// Stand-in for Minecraft's InputUtil (intermediary class_3675): key types and the unbound key.
package net.minecraft;

public final class class_3675 {
    public static final class_306 field_16237 = new class_306(-1);

    private class_3675() {}

    public enum class_307 { field_1668 }

    public record class_306(int method_1444) {}
}
