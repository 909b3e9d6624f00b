package dev.norderix.render;

import net.minecraft.class_1921;
import net.minecraft.class_4588;
import net.minecraft.class_4618;

/**
 * Outline provider for the silhouette: whatever layer the model asks for, its outline vertices go
 * into {@link GlowPipeline#GLOW_LAYER} (culling off), in the outline colour the model renderer set.
 */
public class NorderixOutlineVCP extends class_4618 {

    @Override
    public class_4588 method_73477(class_1921 layer) {
        return super.method_73477(GlowPipeline.GLOW_LAYER);
    }

    /** Draws the outline vertices collected so far. */
    public void flush() {
        this.method_23285();
    }
}
