// Stand-in for Minecraft's OutlineVertexConsumerProvider (intermediary class_4618): every vertex
// given to its buffers is drawn in the outline colour last set.
package net.minecraft;

public class class_4618 implements class_4597 {
    private final class_4597.class_4598 field_21059 = class_4597.method_22991(new class_9799(1536));
    private int field_61740 = -1;

    @Override
    public class_4588 method_73477(class_1921 layer) {
        class_4588 target = field_21059.method_73477(layer);
        int color = field_61740;
        return new class_4588() {
            @Override
            public class_4588 method_22912(float x, float y, float z) {
                target.method_22912(x, y, z).method_39415(color);
                return this;
            }

            @Override
            public class_4588 method_39415(int argb) {
                return this;
            }
        };
    }

    public void method_23286(int color) {
        field_61740 = color;
    }

    public void method_23285() {
        field_21059.method_22993();
    }
}
