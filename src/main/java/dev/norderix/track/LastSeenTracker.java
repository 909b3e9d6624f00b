/*
 * Feeds the last-seen cache from the client's tab player list. Each end-of-tick bumps a counter
 * that triggers a poll every 20 ticks, and joining a server polls at once. A poll updates the
 * stored name of tracked pookies and records a fresh last-seen entry per listed player, marking
 * the data dirty. Dirty data is saved after 600 further ticks or on disconnect.
 */
package dev.norderix.track;

import dev.norderix.config.NorderixConfig;
import dev.norderix.data.LastSeenEntry;
import dev.norderix.data.Norderix;
import dev.norderix.data.NorderixData;

import java.util.UUID;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_640;

/**
 * Keeps the last-seen cache fresh: polls the tab player list to refresh known
 * pookies' names, record the time everyone online was last seen, and persist it.
 */
public final class LastSeenTracker {

    private static final int POLL_INTERVAL_TICKS = 20;   // ~1s
    private static final int SAVE_INTERVAL_TICKS = 600;  // ~30s

    private static int pollCounter = 0;
    private static int saveCounter = 0;
    private static boolean dirty = false;

    private LastSeenTracker() {}

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(LastSeenTracker::onTick);
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> poll());
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> flush());
    }

    /** Drops cache entries older than the configured last-seen window. Once on startup. */
    public static void pruneOnStartup() {
        long window = NorderixConfig.settings().lastSeenWindowMillis();
        // A window of zero or less turns pruning off.
        if (window <= 0) return;
        long cutoff = System.currentTimeMillis() - window;
        var cache = NorderixConfig.data().lastSeen;
        // removeIf reports whether anything went, so the file is only rewritten when entries were
        // actually dropped.
        boolean removed = cache.entrySet().removeIf(e -> e.getValue().lastSeen() < cutoff);
        if (removed) NorderixConfig.saveData();
    }

    private static void onTick(class_310 client) {
        if (++pollCounter >= POLL_INTERVAL_TICKS) {
            pollCounter = 0;
            poll();
        }
        // Short-circuit means saveCounter only advances while dirty, so the 600-tick wait starts
        // from the first dirty tick rather than running continuously.
        if (dirty && ++saveCounter >= SAVE_INTERVAL_TICKS) {
            flush();
        }
    }

    private static void poll() {
        class_634 handler = class_310.method_1551().method_1562();
        if (handler == null) return;
        NorderixData data = NorderixConfig.data();
        long now = System.currentTimeMillis();

        for (class_640 entry : handler.method_2880()) {
            UUID uuid = entry.method_2966().id();
            String name = entry.method_2966().name();
            if (uuid == null || name == null || name.isBlank()) continue;

            // Follow a rename of a tracked player.
            Norderix existing = data.pookies.get(uuid);
            if (existing != null) {
                Norderix renamed = existing.withName(name);
                // Reference comparison: the map is only written when withName hands back a
                // different instance.
                if (renamed != existing) data.pookies.put(uuid, renamed);
            }

            // Overwrites any older entry, so each UUID keeps just the latest poll time.
            data.lastSeen.put(uuid, new LastSeenEntry(name, now));
            dirty = true;
        }
    }

    private static void flush() {
        // A clean state makes this a no-op, so disconnecting without new sightings writes nothing.
        if (dirty) {
            NorderixConfig.saveData();
            dirty = false;
            saveCounter = 0;
        }
    }
}
