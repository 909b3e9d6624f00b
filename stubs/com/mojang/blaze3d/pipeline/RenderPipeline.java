// Stand-in for Blaze3D's RenderPipeline and its builder: location, depth test and culling.
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.platform.DepthTestFunction;

import net.minecraft.class_2960;

public record RenderPipeline(Snippet snippet, class_2960 location, DepthTestFunction depthTest, boolean cull) {
    public static Builder builder(Snippet snippet) {
        return new Builder(snippet);
    }

    public record Snippet(String name) {}

    public static final class Builder {
        private final Snippet snippet;
        private class_2960 location;
        private DepthTestFunction depthTest = DepthTestFunction.LEQUAL_DEPTH_TEST;
        private boolean cull = true;

        private Builder(Snippet snippet) {
            this.snippet = snippet;
        }

        public Builder withLocation(class_2960 newLocation) {
            location = newLocation;
            return this;
        }

        public Builder withDepthTestFunction(DepthTestFunction function) {
            depthTest = function;
            return this;
        }

        public Builder withCull(boolean newCull) {
            cull = newCull;
            return this;
        }

        /**
         * Builds without a location, where Blaze3D's build throws.
         */
        public RenderPipeline build() {
            return new RenderPipeline(snippet, location, depthTest, cull);
        }
    }
}
