// Stand-in for Minecraft's RenderLayers (intermediary class_12249).
package net.minecraft;

public final class class_12249 {
    public static final class_1921 field_64042 = class_1921.method_75940("lines", null);
    /** The layer the stand-in's entity models draw in. */
    public static final class_1921 ENTITY = class_1921.method_75940("entity_cutout", null);

    private class_12249() {}
}
