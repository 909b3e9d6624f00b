package dev.norderix.render;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.DepthTestFunction;

import net.minecraft.class_10799;
import net.minecraft.class_12247;
import net.minecraft.class_1921;
import net.minecraft.class_2960;

/**
 * Custom render pipeline with back-face culling disabled, so the silhouette model
 * is drawn regardless of its triangle winding.
 */
public final class GlowPipeline {

    /** Outline-style pipeline, less-or-equal depth test, culling disabled. */
    public static final RenderPipeline NORDERIX_GLOW = RenderPipeline.builder(
                    class_10799.field_56860)
            .withLocation(class_2960.method_60655("norderix", "pipeline/glow"))
            .withDepthTestFunction(DepthTestFunction.LEQUAL_DEPTH_TEST)
            .withCull(false)
            .build();

    /** Render layer built on {@link #NORDERIX_GLOW}. */
    public static final class_1921 GLOW_LAYER = class_1921.method_75940(
            "norderix_glow",
            class_12247.method_75927(NORDERIX_GLOW).method_75938());

    /**
     * This is a static holder only. The pipeline and layer are each built once, when the class is
     * first loaded.
     */
    private GlowPipeline() {}
}
