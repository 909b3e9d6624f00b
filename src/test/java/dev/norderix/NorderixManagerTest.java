/*
 * Tests the pookie store directly on one client booted for the class with bob online. Each test
 * clears all pookies and deletes the data file, so whether the file exists afterwards shows
 * whether a call saved.
 */
package dev.norderix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.norderix.data.Norderix;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NorderixManagerTest {
    @TempDir
    static Path dir;
    /**
     * The offline-mode UUID the joined bob gets, which lets the store see this pookie as online.
     */
    static final UUID BOB = UUID.nameUUIDFromBytes("OfflinePlayer:bob".getBytes(StandardCharsets.UTF_8));

    @BeforeAll
    static void start() throws Exception {
        Game.boot(dir);
        Game.run("connect", "join bob");
    }

    @BeforeEach
    void noPookiesAndNoDataFile() throws Exception {
        NorderixManager.clearAll();
        Files.deleteIfExists(dataFile());
    }

    private static Path dataFile() {
        return dir.resolve("config/norderix-data.json");
    }

    @Test
    void allPutsOnlineFirstThenNamesIgnoringCaseWithUnnamedFirst() {
        NorderixManager.add(UUID.randomUUID(), "carl");
        NorderixManager.add(UUID.randomUUID(), "Alice");
        NorderixManager.add(UUID.randomUUID(), null);
        // Online bob comes first, then the rest by name ignoring case, with the unnamed pookie
        // ahead of Alice and carl.
        NorderixManager.add(BOB, "bob");
        assertEquals(Arrays.asList("bob", null, "Alice", "carl"),
                NorderixManager.all().stream().map(Norderix::lastKnownName).toList());
    }

    @Test
    void addOfAnExistingPookieRefreshesTheNameAndSavesOnlyOnAChange() throws Exception {
        UUID id = UUID.randomUUID();
        // add returns true only for a new pookie; a re-add under a new name returns false but
        // still renames and saves.
        assertTrue(NorderixManager.add(id, "Old"));
        assertFalse(NorderixManager.add(id, "New"));
        assertEquals("New", NorderixManager.get(id).orElseThrow().lastKnownName());
        assertTrue(Files.readString(dataFile()).contains("New"));
        Files.delete(dataFile());
        // Neither an unchanged re-add nor a null id writes the file.
        assertFalse(NorderixManager.add(id, "New"));
        assertFalse(NorderixManager.add(null, "Nobody"));
        assertFalse(Files.exists(dataFile()));
    }

    @Test
    void removeAndClearReportWhatTheyRemovedAndSaveOnlyThen() {
        assertFalse(NorderixManager.remove(UUID.randomUUID()));
        // With nothing to remove, each call reports false or zero and no file appears.
        assertEquals(0, NorderixManager.clearAll());
        assertEquals(0, NorderixManager.removeOnline());
        assertFalse(Files.exists(dataFile()));
        UUID offline = UUID.randomUUID();
        NorderixManager.add(offline, "Far");
        NorderixManager.add(BOB, "bob");
        // Only bob is in the tab list, so removeOnline removes one pookie and leaves Far.
        assertEquals(1, NorderixManager.removeOnline());
        assertEquals(1, NorderixManager.count());
        assertTrue(NorderixManager.remove(offline));
        assertFalse(NorderixManager.isNorderix(offline));
    }
}
