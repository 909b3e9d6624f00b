package dev.norderix.render;

import net.minecraft.class_10017;
import net.minecraft.class_11661;
import net.minecraft.class_11683;
import net.minecraft.class_11788;
import net.minecraft.class_12075;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_898;
import net.minecraft.class_9799;

/**
 * Draws a single entity's silhouette (the vanilla entity-outline treatment) in a
 * given color, using the entity's real render state and models.
 */
public final class SilhouetteRenderer {

    /**
     * These buffers are shared across every call, so render must stay on one thread.
     */
    private static final NorderixOutlineVCP OUTLINE_VCP = new NorderixOutlineVCP();
    private static final class_9799 NOP_MAIN_BUFFER = new class_9799(256);
    private static final class_9799 NOP_CRUMBLING_BUFFER = new class_9799(256);
    private static final class_4597.class_4598 NOP_MAIN = class_4597.method_22991(NOP_MAIN_BUFFER);
    private static final class_4597.class_4598 NOP_CRUMBLING = class_4597.method_22991(NOP_CRUMBLING_BUFFER);
    private static final class_11683 MODEL_RENDERER = new class_11683();

    private SilhouetteRenderer() {}

    /**
     * @param alphaScale extra 0..1 multiplier folded into the alpha byte of the outline color.
     */
    public static void render(class_4587 matrices, class_1297 entity, class_243 cameraPos,
            class_12075 cameraState, float tickProgress, int rgb, float alphaScale) {
        if (entity == null || cameraState == null) return;

        class_310 mc = class_310.method_1551();
        class_898 entityRenderDispatcher = mc.method_1561();

        // Patch the live body's RenderState so it outlines in OUR color.
        class_10017 state = entityRenderDispatcher.method_72977(entity, tickProgress);
        int originalColor = state.field_61821;
        // The alpha byte is kept at 1..255, so even a fully faded glow never writes alpha 0. For
        // example, alphaScale 0.5 gives 127.
        int alpha = class_3532.method_15340((int) (255 * alphaScale), 1, 255);
        // This overwrites field_61821 on the dispatcher's state. The finally block puts the
        // original value back even if drawing throws.
        state.field_61821 = (alpha << 24) | (rgb & 0xFFFFFF);
        try {
            // Interpolated position for this frame.
            double ex = class_3532.method_16436(tickProgress, entity.field_6038, entity.method_23317());
            double ey = class_3532.method_16436(tickProgress, entity.field_5971, entity.method_23318());
            double ez = class_3532.method_16436(tickProgress, entity.field_5989, entity.method_23321());

            // Collect the entity's render commands, then submit each batch with our outline consumer.
            class_11661 commandQueue = new class_11661();
            // The position is passed relative to the camera. For example, an entity at x = 105.5
            // with the camera at x = 100 is drawn at offset 5.5.
            entityRenderDispatcher.method_72976(state, cameraState,
                    ex - cameraPos.field_1352, ey - cameraPos.field_1351, ez - cameraPos.field_1350,
                    matrices, commandQueue);
            for (class_11788 batchingRenderCommand
                    : commandQueue.method_73532().values()) {
                // Only OUTLINE_VCP is drawn. NOP_MAIN and NOP_CRUMBLING just absorb the other
                // output.
                MODEL_RENDERER.method_73001(batchingRenderCommand, NOP_MAIN, OUTLINE_VCP, NOP_CRUMBLING);
            }
            // Draw the outline now and discard whatever the unused providers and the queue hold.
            OUTLINE_VCP.flush();
            NOP_MAIN_BUFFER.method_60811();
            NOP_CRUMBLING_BUFFER.method_60811();
            commandQueue.method_72953();
        } finally {
            // ALWAYS restore the real entity's color.
            state.field_61821 = originalColor;
        }
    }
}
