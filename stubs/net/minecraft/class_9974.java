// Stand-in for Minecraft's VertexRendering (intermediary class_9974): a shape's twelve box edges as
// line vertices.
package net.minecraft;

public final class class_9974 {
    private class_9974() {}

    public static void method_62296(class_4587 matrices, class_4588 consumer, class_265 shape,
            double dx, double dy, double dz, int color, float lineWidth) {
        class_238 b = shape.box();
        double[] xs = {b.field_1323, b.field_1320};
        double[] ys = {b.field_1322, b.field_1325};
        double[] zs = {b.field_1321, b.field_1324};
        for (int corner = 0; corner < 8; corner++) {
            for (int axis = 0; axis < 3; axis++) {
                // Each edge once: from a corner whose bit on this axis is 0 to the one where it is 1.
                if ((corner >> axis & 1) != 0) continue;
                int other = corner | 1 << axis;
                for (int end : new int[] {corner, other}) {
                    consumer.method_22912((float) (xs[end & 1] + dx), (float) (ys[end >> 1 & 1] + dy),
                            (float) (zs[end >> 2 & 1] + dz)).method_39415(color);
                }
            }
        }
    }
}
