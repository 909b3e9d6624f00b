package dev.norderix.render;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.class_1297;

/**
 * Holds the entities currently being glowed: at most one PREVIEW (a steady glow
 * until cleared) plus any number of temporary FLASHES that fade out over time.
 *
 * Glow is purely a cosmetic effect the client draws locally.
 * Main-thread only (render + client tick).
 */
public final class GlowManager {

    /** Steady (non-expiring) preview: at most one. */
    private static class_1297 previewEntity;
    private static int previewRgb;

    /** A temporary glow that fades linearly from full to zero between its start and end time. */
    private record Flash(class_1297 entity, int rgb, float userAlpha, long startMillis, long endMillis) {
        /**
         * Fraction of the span still remaining, scaled by userAlpha. For example, a 200 ms flash
         * with 50 ms left and userAlpha 0.8 gives 0.25 × 0.8 = 0.2. Past endMillis it stays at 0,
         * and a zero-length span yields 0 rather than dividing by zero.
         */
        float alpha(long now) {
            float span = endMillis - startMillis;
            float fade = span <= 0.0F ? 0.0F : Math.max(0.0F, (endMillis - now) / span);
            return fade * userAlpha;
        }
    }

    /**
     * Defaults to full alpha until setPreview is first called.
     */
    private static float previewAlpha = 1.0F;
    /** Temporary glows; re-flashing the same entity replaces its previous entry. */
    private static final List<Flash> FLASHES = new ArrayList<>();

    private GlowManager() {}

    // ---- preview ----

    /** Glows {@code entity} steadily (no fade) until cleared. */
    public static void setPreview(class_1297 entity, int rgb, float userAlpha) {
        previewEntity = entity;
        previewRgb = rgb;
        // Out-of-range alpha is clamped to 0..1. For example, 1.5 becomes 1 and -0.2 becomes 0.
        previewAlpha = clamp01(userAlpha);
    }

    /** Instantly stops glowing the preview entity. */
    public static void clearPreview() {
        // Only the entity is cleared; the previous rgb and alpha stay until the next setPreview.
        previewEntity = null;
    }

    public static class_1297 previewEntity() {
        return previewEntity;
    }

    public static int previewRgb() {
        return previewRgb;
    }

    public static float previewAlpha() {
        return previewAlpha;
    }

    // ---- flashes ----

    /** Glows {@code entity} in the given color/alpha for {@code ticks} (50 ms each), fading out over that time.
     *  Re-triggering for the same entity restarts it. */
    public static void flash(class_1297 entity, int rgb, float userAlpha, int ticks) {
        if (entity == null) return;
        long now = System.currentTimeMillis();
        // A tick count of zero or less still gives one 50 ms tick. For example, 20 ticks is 1000
        // ms. The long multiply cannot overflow for any int tick count.
        long durationMs = Math.max(1, ticks) * 50L;
        // Entities are matched by identity. Removing the old entry first keeps at most one flash
        // per entity, so the first-match lookups below see only the newest one.
        FLASHES.removeIf(f -> f.entity() == entity);
        FLASHES.add(new Flash(entity, rgb, clamp01(userAlpha), now, now + durationMs));
    }

    /** Erases expired flashes and those whose entity has been removed. */
    public static void tickFlashes() {
        long now = System.currentTimeMillis();
        Iterator<Flash> it = FLASHES.iterator();
        while (it.hasNext()) {
            Flash f = it.next();
            // A flash is kept only while it is before endMillis and its entity's method_31481() is
            // false. Removal goes through the iterator so the list is not changed under the loop.
            if (now < f.endMillis() && !f.entity().method_31481()) continue;
            it.remove();
        }
    }

    /** Entities that currently have a flash. */
    public static List<class_1297> flashEntities() {
        // This returns a new list, so callers can iterate it while FLASHES changes.
        List<class_1297> out = new ArrayList<>(FLASHES.size());
        for (Flash f : FLASHES) out.add(f.entity());
        return out;
    }

    /** The RGB color of the entity's flash (defaults white). */
    public static int flashRgb(class_1297 entity) {
        for (Flash f : FLASHES) if (f.entity() == entity) return f.rgb();
        // White is returned when the entity has no flash.
        return 0xFFFFFF;
    }

    /** The current 0..1 transparency of the entity's flash, including its fade. */
    public static float flashAlpha(class_1297 entity) {
        long now = System.currentTimeMillis();
        for (Flash f : FLASHES) if (f.entity() == entity) return f.alpha(now);
        // Zero is returned when the entity has no flash.
        return 0f;
    }

    /** True if something is currently glowing (preview and/or any flash). */
    public static boolean hasAnything() { return previewEntity != null || !FLASHES.isEmpty(); }

    /** Erases every glow immediately. */
    public static void clearAll() {
        previewEntity = null;
        FLASHES.clear();
    }

    private static float clamp01(float v) {
        return v < 0.0F ? 0.0F : v > 1.0F ? 1.0F : v;
    }
}
