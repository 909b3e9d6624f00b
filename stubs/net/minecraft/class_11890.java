// Stand-in for Minecraft's PlayerLikeEntity (intermediary class_11890): a 0.6 x 1.8 entity.
package net.minecraft;

import java.util.UUID;

public class class_11890 extends class_1297 {
    public class_11890(UUID uuid, double x, double y, double z) {
        super(uuid, x, y, z, 0.6, 1.8);
    }
}
