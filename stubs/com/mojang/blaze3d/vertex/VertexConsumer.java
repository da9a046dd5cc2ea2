// Host stand-in: see README.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

/**
 * Records each vertex as {x, y, z, r, g, b, a, u, v}.
 */
public final class VertexConsumer {
    public final List<float[]> vertices = new ArrayList<>();

    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        vertices.add(new float[] {x, y, z, 1, 1, 1, 1, 0, 0});
        return this;
    }

    public VertexConsumer setColor(float r, float g, float b, float a) {
        return set(3, r, g, b, a);
    }

    public VertexConsumer setUv(float u, float v) {
        return set(7, u, v);
    }

    /**
     * Overlay, light, normal and line width are dropped here, while the game's consumers write
     * them into the vertex.
     */
    public VertexConsumer setOverlay(int overlay) {
        return this;
    }

    public VertexConsumer setLight(int light) {
        return this;
    }

    public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
        return this;
    }

    public VertexConsumer setLineWidth(float width) {
        return this;
    }

    private VertexConsumer set(int from, float... values) {
        System.arraycopy(values, 0, vertices.getLast(), from, values.length);
        return this;
    }
}
