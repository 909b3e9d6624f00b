/*
 * Drives the glow manager's flash and preview state directly on one entity, with no client
 * running. Each test starts from clearAll, so a flash from an earlier test cannot leak in.
 */
package dev.norderix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.norderix.render.GlowManager;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1297;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GlowManagerTest {
    private final class_1297 entity = new class_1297(UUID.randomUUID(), 0, 64, 0, 0.6, 1.8);

    @BeforeEach
    void nothingGlows() {
        GlowManager.clearAll();
    }

    @Test
    void flashFadesFromItsAlphaAndExpires() throws Exception {
        // A four-tick flash at alpha 0.8: about 100 ms in, the alpha must have fallen to between
        // 0.05 and 0.6, and after about 220 ms a tickFlashes call must drop it.
        GlowManager.flash(entity, 0x55FF55, 0.8F, 4);
        assertTrue(GlowManager.flashAlpha(entity) > 0.7F);
        Thread.sleep(100);
        float half = GlowManager.flashAlpha(entity);
        assertTrue(half > 0.05F && half < 0.6F, "alpha " + half);
        Thread.sleep(120);
        GlowManager.tickFlashes();
        assertEquals(List.of(), GlowManager.flashEntities());
        assertEquals(0F, GlowManager.flashAlpha(entity));
    }

    @Test
    void flashOfARemovedEntityIsDropped() {
        GlowManager.flash(entity, 0x55FF55, 1F, 20);
        // The entity is removed before the tick, so tickFlashes must drop the flash long before
        // its 20 ticks run out.
        entity.remove();
        GlowManager.tickFlashes();
        assertEquals(List.of(), GlowManager.flashEntities());
    }

    @Test
    void reflashingTheSameEntityReplacesItsFlash() {
        GlowManager.flash(entity, 0xFF5555, 1F, 20);
        GlowManager.flash(entity, 0x55FF55, 1F, 20);
        assertEquals(List.of(entity), GlowManager.flashEntities());
        assertEquals(0x55FF55, GlowManager.flashRgb(entity));
    }

    @Test
    void previewAlphaIsClamped() {
        // Out-of-range alphas are clamped: 1.5 reads back as 1 and -0.2 as 0.
        GlowManager.setPreview(entity, 0x55FF55, 1.5F);
        assertEquals(1F, GlowManager.previewAlpha());
        GlowManager.setPreview(entity, 0x55FF55, -0.2F);
        assertEquals(0F, GlowManager.previewAlpha());
    }
}
