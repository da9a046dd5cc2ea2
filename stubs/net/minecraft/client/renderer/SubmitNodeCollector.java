// Host stand-in: see README.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.rendertype.RenderType;

/**
 * Records each submission with its render type and the vertices it wrote.
 */
public final class SubmitNodeCollector {
    public final List<Submit> submits = new ArrayList<>();

    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
        VertexConsumer buffer = new VertexConsumer();
        // Runs the renderer at once; the game stores it to run later.
        renderer.render(poseStack.last(), buffer);
        submits.add(new Submit(renderType, buffer.vertices));
    }

    public interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer buffer);
    }

    public record Submit(RenderType renderType, List<float[]> vertices) {
    }
}
