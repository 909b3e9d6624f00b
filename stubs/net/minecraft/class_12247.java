// Stand-in for Minecraft's RenderSetup (intermediary class_12247): the pipeline a layer draws with.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public record class_12247(RenderPipeline pipeline) {
    public static Builder method_75927(RenderPipeline pipeline) {
        return new Builder(pipeline);
    }

    public record Builder(RenderPipeline pipeline) {
        public class_12247 method_75938() {
            return new class_12247(pipeline);
        }
    }
}
