// Stand-in for Minecraft's OrderedRenderCommandQueueImpl (intermediary class_11661): batches of
// submitted models.
package net.minecraft;

import java.util.Map;
import java.util.TreeMap;

public class class_11661 {
    private final Map<Integer, class_11788> batches = new TreeMap<>();

    public void submit(class_238 model, int outlineColor) {
        // Always uses batch 0, while the game's queue keeps batches by submission order.
        batches.computeIfAbsent(0, order -> new class_11788()).models.add(new class_11788.Model(model, outlineColor));
    }

    public Map<Integer, class_11788> method_73532() {
        return batches;
    }

    public void method_72953() {
        batches.clear();
    }
}
