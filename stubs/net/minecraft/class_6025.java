// Stand-in for Minecraft's Tameable (intermediary class_6025): an entity with an owner.
package net.minecraft;

public interface class_6025 {
    class_10583<class_1297> method_66287();
}
