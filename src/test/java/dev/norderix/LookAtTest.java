/*
 * Tests picking the looked-at player and holding the look-at key on one client booted for the
 * class. Before each test the key is released and ticked, the world is rejoined with a fixed look,
 * all pookies are cleared and the add hold is set to zero ticks. The instant-mode test relies on
 * that zero hold, and the other hold tests raise it to three.
 */
package dev.norderix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.norderix.config.NorderixConfig;
import dev.norderix.lookat.LookAtTargeter;
import dev.norderix.render.GlowManager;

import java.nio.file.Path;

import net.minecraft.class_1657;
import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** LookAtTargeter's pick and LookAtHandler's hold, in a fresh world each test. */
class LookAtTest {
    @TempDir
    static Path dir;

    @BeforeAll
    static void start() throws Exception {
        Game.boot(dir);
    }

    @BeforeEach
    void freshWorld() throws Exception {
        Game.run("release o", "tick", "disconnect", "connect", "look 0 65.62 10");
        NorderixManager.clearAll();
        NorderixConfig.settings().holdToAddTicks = 0;
    }

    private static class_1657 player(String name) {
        // Finds a joined player in the client's world by profile name, throwing when there is
        // none.
        return class_310.method_1551().field_1687.method_18456().stream()
                .filter(p -> p.method_7334().name().equals(name)).findFirst().orElseThrow();
    }

    @Test
    void toleranceConeWidensWithDistance() throws Exception {
        Game.run("join Alice 1 64 10");
        // Alice stands at x 1 while the other players here stand at x 0; a findTarget argument of
        // 5 picks her, 1 does not.
        assertEquals("Alice", LookAtTargeter.findTarget(5).method_7334().name());
        assertNull(LookAtTargeter.findTarget(1));
    }

    @Test
    void skipsSelfRemovedAndSpectatorsAndPicksTheNearest() throws Exception {
        assertNull(LookAtTargeter.findTarget(5));
        Game.run("join Near 0 64 4", "join Mid 0 64 8", "join Far 0 64 12");
        assertEquals("Near", LookAtTargeter.findTarget(5).method_7334().name());
        // With Near a spectator and Mid removed, the nearest remaining candidate is Far.
        player("Near").spectator = true;
        player("Mid").remove();
        assertEquals("Far", LookAtTargeter.findTarget(5).method_7334().name());
    }

    @Test
    void holdPreviewsThenAddsOnTheRequiredTick() throws Exception {
        NorderixConfig.settings().holdToAddTicks = 3;
        // With a three-tick hold, Alice is only previewed after three ticks; the fourth tick adds
        // her and clears the preview.
        Game.run("join Alice 0 64 5", "press o", "tick 3");
        assertEquals(player("Alice"), GlowManager.previewEntity());
        assertFalse(NorderixManager.isNorderix(player("Alice").method_5667()));
        assertTrue(Game.run("tick").contains("Added Alice as a norderix."));
        assertNull(GlowManager.previewEntity());
    }

    @Test
    void releaseBeforeTheHoldEndsCancels() throws Exception {
        NorderixConfig.settings().holdToAddTicks = 3;
        // Releasing after two of three ticks cancels, and the new press counts afresh, so one more
        // tick adds nothing; the final release clears the preview.
        Game.run("join Alice 0 64 5", "press o", "tick 2", "release o", "tick", "press o", "tick");
        assertFalse(NorderixManager.isNorderix(player("Alice").method_5667()));
        Game.run("release o", "tick");
        assertNull(GlowManager.previewEntity());
    }

    @Test
    void instantModeCommitsOncePerPress() throws Exception {
        // With a zero-tick hold, one press adds Alice exactly once however many ticks pass; only a
        // new press after a release removes her.
        String out = Game.run("join Alice 0 64 5", "press o", "tick 5");
        assertTrue(NorderixManager.isNorderix(player("Alice").method_5667()));
        assertEquals(1, out.split("Added Alice", -1).length - 1);
        assertTrue(Game.run("release o", "tick", "press o", "tick").contains("Removed Alice from your pookies."));
    }
}
