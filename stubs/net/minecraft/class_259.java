// Stand-in for Minecraft's VoxelShapes (intermediary class_259).
package net.minecraft;

public final class class_259 {
    private class_259() {}

    public static class_265 method_1078(class_238 box) {
        return new class_265(box);
    }
}
