// Stand-in for Minecraft's ModelCommandRenderer (intermediary class_11683): draws each model's six
// faces into the main buffers and, when it has an outline colour, into the outline provider too.
package net.minecraft;

public class class_11683 {
    public void method_73001(class_11788 queue, class_4597.class_4598 main, class_4618 outline,
            class_4597.class_4598 crumbling) {
        for (class_11788.Model model : queue.models) {
            faces(main.method_73477(class_12249.ENTITY), model.box());
            if (model.outlineColor() != 0) {
                outline.method_23286(model.outlineColor());
                faces(outline.method_73477(class_12249.ENTITY), model.box());
            }
        }
    }

    private static void faces(class_4588 consumer, class_238 b) {
        double[][] corners = new double[8][];
        for (int i = 0; i < 8; i++) {
            corners[i] = new double[] {(i & 1) == 0 ? b.field_1323 : b.field_1320,
                    (i & 2) == 0 ? b.field_1322 : b.field_1325, (i & 4) == 0 ? b.field_1321 : b.field_1324};
        }
        int[][] quads = {{0, 1, 3, 2}, {4, 6, 7, 5}, {0, 4, 5, 1}, {2, 3, 7, 6}, {0, 2, 6, 4}, {1, 5, 7, 3}};
        for (int[] quad : quads) {
            for (int i : quad) {
                consumer.method_22912((float) corners[i][0], (float) corners[i][1], (float) corners[i][2]).method_39415(-1);
            }
        }
    }
}
