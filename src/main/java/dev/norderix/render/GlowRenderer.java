package dev.norderix.render;

import dev.norderix.NorderixClient;
import dev.norderix.config.NorderixConfig;

import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_12075;
import net.minecraft.class_12249;
import net.minecraft.class_1297;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_259;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_9974;

/**
 * Renders the glow effect after entities: a pulsing glow for the preview entity
 * and a fading glow for every flashed entity.
 *
 * Each entity is drawn as a silhouette via SilhouetteRenderer. If that throws, it
 * is disabled for the session and a plain box outline around the hitbox is drawn
 * instead — the effect degrades but never crashes.
 */
public final class GlowRenderer {

    /** Set after the first SilhouetteRenderer failure; stops further attempts this session. */
    private static boolean silhouetteDisabled = false;

    private GlowRenderer() {}

    public static void register() {
        WorldRenderEvents.AFTER_ENTITIES.register(context -> {
            try {
                // These early returns still run the finally block, so flashes keep expiring while
                // the mod is disabled.
                if (!NorderixConfig.settings().modEnabled || !GlowManager.hasAnything()) return;
                render(context);
            } catch (Exception e) {
                // Never let a glow failure reach the render loop.
                NorderixClient.LOGGER.error("Glow render failed", e);
                // Every glow is dropped, so an entity whose draw fails is not retried on every
                // frame.
                GlowManager.clearAll();
            } finally {
                // ALWAYS expire flashes, even if rendering above threw.
                GlowManager.tickFlashes();
            }
        });
    }

    private static void render(WorldRenderContext context) {
        class_310 mc = class_310.method_1551();
        // Nothing is drawn unless both field_1773 and method_1560() are non-null.
        if (mc.field_1773 == null || mc.method_1560() == null) return;

        class_243 cameraPos = mc.field_1773.method_19418().method_71156();
        float tickProgress = mc.method_61966().method_60637(true);
        class_12075 cameraState = context.worldState().field_63082;

        class_1297 preview = GlowManager.previewEntity();
        if (preview != null && !preview.method_31481()) {
            // Preview pulses between 10% and 100% of its configured alpha.
            float pulse = 0.55F + 0.45F * (float) Math.sin(System.currentTimeMillis() / 150.0);
            drawOne(context, preview, cameraPos, cameraState, tickProgress, GlowManager.previewRgb(),
                    pulse * GlowManager.previewAlpha());
        }

        for (class_1297 entity : GlowManager.flashEntities()) {
            // Entities whose method_31481() is true are skipped. Their flashes are removed on the
            // next tickFlashes.
            if (entity == null || entity.method_31481()) continue;
            drawOne(context, entity, cameraPos, cameraState, tickProgress,
                    GlowManager.flashRgb(entity), GlowManager.flashAlpha(entity));
        }
    }

    /** Draws the silhouette, or the box outline once the silhouette has been disabled. */
    private static void drawOne(WorldRenderContext context, class_1297 entity,
                               class_243 cameraPos, class_12075 cameraState,
                               float tickProgress, int rgb, float alpha) {
        // Alpha is clamped to 0..1 because both draw paths turn it into an 8-bit alpha value.
        alpha = Math.max(0.0F, Math.min(1.0F, alpha));
        if (!silhouetteDisabled) {
            try {
                SilhouetteRenderer.render(context.matrices(), entity, cameraPos,
                        cameraState, tickProgress, rgb, alpha);
                return;
            } catch (Throwable t) {
                NorderixClient.LOGGER.error("Silhouette render failed; falling back"
                        + " to box outline for the rest of the session", t);
                silhouetteDisabled = true;
            }
        }
        drawBoxOutline(context.matrices(), context.consumers(), entity, cameraPos, tickProgress, rgb, alpha);
    }

    /** Two nested boxes around the interpolated hitbox: a strong inner line and a faint outer one. */
    private static void drawBoxOutline(class_4587 stack, class_4597 consumers, class_1297 entity,
            class_243 cameraPos, float tickProgress, int rgb, float alpha) {
        class_4588 lines = consumers.method_73477(class_12249.field_64042);
        double px = class_3532.method_16436(tickProgress, entity.field_6038, entity.method_23317());
        double py = class_3532.method_16436(tickProgress, entity.field_5971, entity.method_23318());
        double pz = class_3532.method_16436(tickProgress, entity.field_5989, entity.method_23321());
        // The box is shifted by the difference between the interpolated and current positions.
        // This makes the outline follow the entity smoothly between ticks.
        class_238 box = entity.method_5829().method_989(
                px - entity.method_23317(), py - entity.method_23318(), pz - entity.method_23321());
        class_9974.method_62296(stack, lines, class_259.method_1078(box.method_1014(0.02)),
                -cameraPos.field_1352, -cameraPos.field_1351, -cameraPos.field_1350,
                argb(rgb, (int) (230.0F * alpha)), 2.5F);
        class_9974.method_62296(stack, lines, class_259.method_1078(box.method_1014(0.12)),
                -cameraPos.field_1352, -cameraPos.field_1351, -cameraPos.field_1350,
                argb(rgb, (int) (77.0F * alpha)), 1.5F);
    }

    private static int argb(int rgb, int a) {
        // Alpha is masked to 8 bits and rgb to 24 bits. For example, rgb 0x12FF34 with a = 115
        // gives 0x7312FF34.
        return ((a & 0xFF) << 24) | (rgb & 0xFFFFFF);
    }
}
