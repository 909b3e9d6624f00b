// Stand-in for Minecraft's ClientPlayNetworkHandler (intermediary class_634): the tab list.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_634 {
    /**
     * Public here so the console edits rows; the game's map is private.
     */
    public final Map<UUID, class_640> playerList = new LinkedHashMap<>();

    public Collection<class_640> method_2880() {
        return playerList.values();
    }

    public class_640 method_2874(String name) {
        return playerList.values().stream().filter(e -> e.method_2966().name().equals(name)).findFirst().orElse(null);
    }

    public class_640 method_2871(UUID uuid) {
        return playerList.get(uuid);
    }
}
