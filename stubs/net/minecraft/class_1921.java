// Stand-in for Minecraft's RenderLayer (intermediary class_1921): a named layer.
package net.minecraft;

public final class class_1921 {
    private final String name;

    private class_1921(String name) {
        this.name = name;
    }

    public static class_1921 method_75940(String name, class_12247 setup) {
        return new class_1921(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
