// Stand-in for Minecraft's ProfileComponent (intermediary class_9296): a profile named by UUID.
package net.minecraft;

import java.util.UUID;

public record class_9296(UUID uuid) {
    public static class_9296 method_73312(UUID uuid) {
        return new class_9296(uuid);
    }
}
