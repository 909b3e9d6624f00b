// Stand-in for Minecraft's EntityAttributes (intermediary class_5134).
package net.minecraft;

public final class class_5134 {
    public static final class_6880<String> field_23721 = new class_6880<>("minecraft:attack_damage");

    private class_5134() {}
}
