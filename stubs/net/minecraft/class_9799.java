// Stand-in for Minecraft's BufferAllocator (intermediary class_9799): holds the vertices written into
// it, as colours per layer, until they are drawn or the allocator is reset.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_9799 {
    final Map<class_1921, List<Integer>> vertices = new LinkedHashMap<>();

    public class_9799(int size) {}

    public void method_60811() {
        vertices.clear();
    }
}
