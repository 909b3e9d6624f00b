// Stand-in for Minecraft's Entity (intermediary class_1297): position, size, look direction and removal.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final UUID uuid;
    private final double width;
    private final double height;
    private double x, y, z;
    public double field_6038, field_5971, field_5989;
    private class_243 look = new class_243(0, 0, 1);
    private boolean removed;

    public class_1297(UUID uuid, double x, double y, double z, double width, double height) {
        this.uuid = uuid;
        this.width = width;
        this.height = height;
        field_6038 = this.x = x;
        field_5971 = this.y = y;
        field_5989 = this.z = z;
    }

    public UUID method_5667() {
        return uuid;
    }

    public boolean method_31481() {
        return removed;
    }

    /** Stand-in for the game removing the entity from the world. */
    public void remove() {
        removed = true;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_238 method_5829() {
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    public class_243 method_33571() {
        return new class_243(x, y + height * 0.9, z);
    }

    public class_243 method_5828(float tickProgress) {
        return look;
    }

    /** Stand-in for turning the entity: it now looks at {@code point}. */
    public void lookAt(class_243 point) {
        look = point.method_1020(method_33571()).method_1029();
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
    }
}
