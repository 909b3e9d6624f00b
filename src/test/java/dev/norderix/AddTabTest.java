/*
 * Checks which rows the Add tab lists and in what order. One client boots for the class with Zed
 * and Amy online, Amy already a pookie, Carla known only to the profile service and Anna only in
 * the last-seen cache. Each test reopens the screen on the Add tab and reads back the drawn rows.
 */
package dev.norderix;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.norderix.config.NorderixConfig;
import dev.norderix.data.LastSeenEntry;

import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Add tab of the Norderix screen: which rows it lists, in which order. */
class AddTabTest {
    @TempDir
    static Path dir;

    @BeforeAll
    static void start() throws Exception {
        Game.boot(dir);
        Game.run("connect", "join Zed", "join Amy", "/norderix add Amy", "account Carla");
        NorderixConfig.data().lastSeen.put(UUID.randomUUID(), new LastSeenEntry("Anna", System.currentTimeMillis()));
    }

    @BeforeEach
    void addTab() throws Exception {
        Game.run("/norderix gui", "click Add");
    }

    private static String rows() throws Exception {
        // Drops everything up to and including the text drawn at 271 52, then strips each
        // remaining text position, leaving one row item per line.
        return Game.run("draw").replaceAll("(?s).*?\\[TEXT] 271 52 [^\\n]*\\n", "").replaceAll("\\[TEXT] \\d+ \\d+ ", "");
    }

    @Test
    void onlineNonPookiesFirstThenRememberedPlayersWhileSearching() throws Exception {
        assertTrue(rows().startsWith("[head]\nPlayer\n[head]\nZed\nDone"));
        Game.run("type a");
        assertTrue(rows().startsWith("[head]\nPlayer\n[head]\nAnna\nDone"));
    }

    @Test
    void mojangResultGoesOnTopOnlyWhileItsQueryStands() throws Exception {
        // The waits and tick give the typed query time to be sent and its asynchronous lookup time
        // to answer before the rows are drawn.
        Game.run("type Carla", "wait 350", "tick", "wait 1500");
        assertTrue(rows().startsWith("[head]\nCarla\nDone"));
        Game.run("erase");
        assertFalse(rows().contains("Carla"));
    }

    @Test
    void anAnswerForAnOlderQueryIsIgnored() throws Exception {
        // The query is erased before the lookup answers, so that late result must not appear under
        // the new query.
        Game.run("type Carla", "wait 350", "tick", "erase", "wait 1500", "type a");
        assertFalse(rows().contains("Carla"));
    }
}
