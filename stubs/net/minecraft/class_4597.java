// Stand-in for Minecraft's VertexConsumerProvider (intermediary class_4597) and its Immediate, which
// collects vertices per layer in its allocator and, on draw, prints each layer's vertex count and colours.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public interface class_4597 {
    class_4588 method_73477(class_1921 layer);

    static class_4598 method_22991(class_9799 allocator) {
        return new class_4598(allocator);
    }

    class class_4598 implements class_4597 {
        private final Map<class_1921, List<Integer>> vertices;

        class_4598(class_9799 allocator) {
            vertices = allocator.vertices;
        }

        @Override
        public class_4588 method_73477(class_1921 layer) {
            List<Integer> colors = vertices.computeIfAbsent(layer, l -> new ArrayList<>());
            return new class_4588() {
                @Override
                public class_4588 method_22912(float x, float y, float z) {
                    // A vertex given no colour keeps -1, printed as 0xFFFFFFFF; the game's buffer
                    // rejects a vertex missing an element its format needs.
                    colors.add(-1);
                    return this;
                }

                @Override
                public class_4588 method_39415(int argb) {
                    colors.set(colors.size() - 1, argb);
                    return this;
                }
            };
        }

        public void method_22993() {
            vertices.forEach((layer, colors) -> System.out.println("[DRAW] " + layer + " " + colors.size() + " vertices "
                    + colors.stream().distinct().map(c -> String.format("0x%08X", c)).collect(Collectors.joining(" "))));
            vertices.clear();
        }
    }
}
