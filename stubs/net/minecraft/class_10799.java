// Stand-in for Minecraft's RenderPipelines (intermediary class_10799).
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public final class class_10799 {
    public static final RenderPipeline.Snippet field_56860 = new RenderPipeline.Snippet("outline");

    private class_10799() {}
}
