/*
 * Checks that the renderer still outlines a flashing entity when its silhouette cannot be drawn,
 * using one client booted for the class.
 */
package dev.norderix;

import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.norderix.render.GlowManager;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_238;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GlowRendererTest {
    @TempDir
    static Path dir;

    @BeforeAll
    static void start() throws Exception {
        Game.boot(dir);
    }

    @Test
    void aFailingSilhouetteFallsBackToABoxOutline() throws Exception {
        // Only the first bounding-box call throws, so the first draw attempt fails while a later
        // call can still read the box.
        class_1297 entity = new class_1297(UUID.randomUUID(), 0, 64, 5, 0.6, 1.8) {
            private boolean failed;

            @Override
            public class_238 method_5829() {
                if (!failed) {
                    failed = true;
                    throw new IllegalStateException("no model");
                }
                return super.method_5829();
            }
        };
        GlowManager.flash(entity, 0x55FF55, 1F, 20);
        String out = Game.run("connect", "render");
        // The whole output must be a single lines draw of 48 vertices in the flash colour.
        assertTrue(out.matches("(?s)\\[DRAW] lines 48 vertices 0x..55FF55 0x..55FF55\\n"), out);
    }
}
