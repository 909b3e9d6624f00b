// Stand-in for Minecraft's BatchingRenderCommandQueue (intermediary class_11788): models to draw.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_11788 {
    final List<Model> models = new ArrayList<>();

    record Model(class_238 box, int outlineColor) {}
}
