/*
 * Tests last-seen tracking on one client booted for the class. The tests share the static config
 * objects, so before each one it disconnects, empties the cache and puts the window back to seven
 * days.
 */
package dev.norderix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.norderix.config.NorderixConfig;
import dev.norderix.data.LastSeenEntry;
import dev.norderix.track.LastSeenTracker;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LastSeenTrackerTest {
    @TempDir
    static Path dir;
    /**
     * One day in milliseconds, 86,400,000.
     */
    static final long DAY = 24L * 60 * 60 * 1000;

    @BeforeAll
    static void start() throws Exception {
        Game.boot(dir);
    }

    @BeforeEach
    void disconnected() throws Exception {
        Game.run("disconnect");
        NorderixConfig.data().lastSeen.clear();
        NorderixConfig.settings().lastSeenWindowDays = 7;
    }

    private static UUID offline(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void pollRecordsTheTabListAndFollowsAPookieRename() throws Exception {
        // The pookie is stored as OldAlice; a poll that sees her in the tab list as Alice must
        // update both the cache entry and the pookie's last known name.
        NorderixManager.add(offline("Alice"), "OldAlice");
        Game.run("connect", "join Alice", "tick 20");
        assertEquals("Alice", NorderixConfig.data().lastSeen.get(offline("Alice")).name());
        assertEquals("Alice", NorderixManager.get(offline("Alice")).orElseThrow().lastKnownName());
    }

    @Test
    void savesAfter600DirtyTicks() throws Exception {
        Path data = dir.resolve("config/norderix-data.json");
        Files.deleteIfExists(data);
        // After connecting, 599 ticks leave no file and the 600th writes it.
        Game.run("connect", "tick 599");
        assertFalse(Files.exists(data));
        Game.run("tick");
        assertTrue(Files.exists(data));
    }

    @Test
    void startupPruneDropsEntriesOlderThanTheWindow() {
        Map<UUID, LastSeenEntry> cache = NorderixConfig.data().lastSeen;
        UUID old = UUID.randomUUID();
        UUID recent = UUID.randomUUID();
        cache.put(old, new LastSeenEntry("Old", System.currentTimeMillis() - 8 * DAY));
        cache.put(recent, new LastSeenEntry("Recent", System.currentTimeMillis() - 6 * DAY));
        // A window of 0 days keeps both entries; with 7 days the 8-day-old entry is dropped and
        // the 6-day-old one kept.
        NorderixConfig.settings().lastSeenWindowDays = 0;
        LastSeenTracker.pruneOnStartup();
        assertEquals(2, cache.size());
        NorderixConfig.settings().lastSeenWindowDays = 7;
        LastSeenTracker.pruneOnStartup();
        assertEquals(Map.of(recent, cache.get(recent)), cache);
    }
}
