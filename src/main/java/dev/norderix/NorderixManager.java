package dev.norderix;

import com.mojang.authlib.GameProfile;

import dev.norderix.config.NorderixConfig;
import dev.norderix.data.LastSeenEntry;
import dev.norderix.data.Norderix;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_640;

/**
 * Norderix operations. All data is keyed by UUID.
 */
public final class NorderixManager {

    private NorderixManager() {
    }

    public static boolean isNorderix(UUID uuid) {
        // A null UUID answers false instead of being looked up.
        return uuid != null && NorderixConfig.data().pookies.containsKey(uuid);
    }

    public static Optional<Norderix> get(UUID uuid) {
        return Optional.ofNullable(NorderixConfig.data().pookies.get(uuid));
    }

    /** Case-insensitive lookup of a norderix by their last known name. */
    public static Optional<Norderix> findByName(String name) {
        if (name == null) {
            return Optional.empty();
        }
        String needle = name.toLowerCase(Locale.ROOT);
        // If several pookies share a name ignoring case, only the first in map iteration order is
        // returned.
        return NorderixConfig.data().pookies.values().stream()
                .filter(p -> p.lastKnownName() != null && p.lastKnownName().toLowerCase(Locale.ROOT).equals(needle))
                .findFirst();
    }

    public static List<Norderix> all() {
        Set<UUID> online = onlineNorderixUuids();
        List<Norderix> list = new ArrayList<>(NorderixConfig.data().pookies.values());
        // Online pookies come first because false sorts before true. Within each group, names sort
        // case-insensitively, and a never-learned name sorts as "" ahead of named ones.
        list.sort(Comparator.<Norderix, Boolean>comparing(p -> !online.contains(p.uuid()))
                .thenComparing(p -> p.lastKnownName() == null ? "" : p.lastKnownName(), String.CASE_INSENSITIVE_ORDER));
        return list;
    }

    public static int count() {
        return NorderixConfig.data().pookies.size();
    }

    /** Last known names of every norderix (skipping entries whose name was never learned). */
    public static Set<String> allNames() {
        Set<String> names = new HashSet<>();
        for (Norderix p : NorderixConfig.data().pookies.values()) {
            if (p.lastKnownName() != null && !p.lastKnownName().isBlank()) {
                names.add(p.lastKnownName());
            }
        }
        return names;
    }

    /** @return true if a new norderix was added (false if already present or invalid). */
    public static boolean add(UUID uuid, String name) {
        if (uuid == null) {
            return false;
        }
        Norderix existing = NorderixConfig.data().pookies.get(uuid);
        if (existing != null) {
            Norderix refreshed = existing.withName(name);
            // This is a reference comparison, so a save happens only when withName hands back a
            // different object. An existing norderix still returns false even when its name was
            // refreshed.
            if (refreshed != existing) {
                NorderixConfig.data().pookies.put(uuid, refreshed);
                NorderixConfig.saveData();
            }
            return false;
        }
        NorderixConfig.data().pookies.put(uuid, new Norderix(uuid, name, System.currentTimeMillis()));
        NorderixConfig.saveData();
        return true;
    }

    public static boolean remove(UUID uuid) {
        if (uuid != null && NorderixConfig.data().pookies.remove(uuid) != null) {
            NorderixConfig.saveData();
            return true;
        }
        return false;
    }

    public static int clearAll() {
        // The count is taken before clearing so it can be returned. An empty map returns 0 without
        // a save.
        int n = NorderixConfig.data().pookies.size();
        if (n > 0) {
            NorderixConfig.data().pookies.clear();
            NorderixConfig.saveData();
        }
        return n;
    }

    /** Removes only pookies currently present on the current server. */
    public static int removeOnline() {
        Set<UUID> online = onlineNorderixUuids();
        int removed = 0;
        // This iterates the separate set from onlineNorderixUuids, not the norderix map, so removing
        // from the map inside the loop is allowed.
        for (UUID uuid : online) {
            if (NorderixConfig.data().pookies.remove(uuid) != null) {
                removed++;
            }
        }
        if (removed > 0) {
            NorderixConfig.saveData();
        }
        return removed;
    }

    /** Refreshes a norderix's last known name and records when the player was last seen. */
    public static void observe(UUID uuid, String name) {
        if (uuid == null || name == null || name.isBlank()) {
            return;
        }
        // The last-seen timestamp is updated on every call but only triggers a save on a first
        // sighting, a name change or a norderix rename. A timestamp-only update stays in memory
        // until some later save.
        boolean dirty = false;

        var existing = NorderixConfig.data().pookies.get(uuid);
        if (existing != null) {
            var refreshed = existing.withName(name);
            if (refreshed != existing) {
                NorderixConfig.data().pookies.put(uuid, refreshed);
                dirty = true;
            }
        }
        var prev = NorderixConfig.data().lastSeen.get(uuid);
        if (prev == null || !name.equals(prev.name())) {
            dirty = true;
        }
        // Always overwritten, even when the name is unchanged, so the timestamp tracks the latest
        // sighting.
        NorderixConfig.data().lastSeen.put(uuid, new LastSeenEntry(name, System.currentTimeMillis()));

        if (dirty) {
            NorderixConfig.saveData();
        }
    }

    public static Set<UUID> onlineUuids() {
        Set<UUID> result = new HashSet<>();
        class_634 handler = class_310.method_1551().method_1562();
        // With no connection, the handler is null and the result is an empty set.
        if (handler != null) {
            for (class_640 entry : handler.method_2880()) {
                result.add(entry.method_2966().id());
            }
        }
        return result;
    }

    public static Set<UUID> onlineNorderixUuids() {
        Set<UUID> online = onlineUuids();
        // onlineUuids builds a new set on each call, so retainAll only narrows this copy and never
        // touches the norderix map.
        online.retainAll(NorderixConfig.data().pookies.keySet());
        return online;
    }

    public static boolean isOnline(UUID uuid) {
        class_634 handler = class_310.method_1551().method_1562();
        return handler != null && handler.method_2871(uuid) != null;
    }

    public static List<GameProfile> onlineProfiles() {
        List<GameProfile> result = new ArrayList<>();
        class_634 handler = class_310.method_1551().method_1562();
        if (handler != null) {
            for (class_640 entry : handler.method_2880()) {
                result.add(entry.method_2966());
            }
        }
        return result;
    }
}
