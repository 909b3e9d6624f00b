package dev.norderix.gui;

import net.minecraft.class_437;

/**
 * Static entry point building a fresh NorderixScreen over parent.
 */
public final class NorderixScreens {
    private NorderixScreens() {}

    public static class_437 create(class_437 parent) {
        return new NorderixScreen(parent);
    }
}
