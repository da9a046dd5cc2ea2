/*
 * Client entry point that wires player input, ticks and level rendering to the static placement
 * state in ClientPaintingPlacement. Sneak-using a painting opens PaintingSelectScreen for that
 * hand. Once a variant is active, the next right-click on a block becomes a placement attempt, and
 * the click is swallowed whether or not it succeeds. Each client tick lets the placement state
 * cancel itself. Each rendered frame draws the current target as a translucent textured quad of
 * the chosen variant plus a wireframe box, green when placement would succeed and red otherwise.
 * Both use handlers act only for the local player on the client-side level with no screen open.
 */
package com.lordazo.paintingplacement.client;

import com.lordazo.paintingplacement.network.PlacePaintingPayload;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class ClientEvents implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Block use fires when the crosshair is on a block and item use when clicking into the
        // air, so either can open the selection screen.
        UseBlockCallback.EVENT.register(ClientEvents::onUseBlock);
        UseItemCallback.EVENT.register(ClientEvents::onUseItem);

        // Runs after every client tick, so placement mode ends soon after the painting leaves the
        // chosen hand or the level goes away.
        ClientTickEvents.END_CLIENT_TICK.register(client -> ClientPaintingPlacement.tick());

        // Called once per frame to submit the preview geometry along with the rest of the level.
        LevelRenderEvents.COLLECT_SUBMITS.register(ClientEvents::onRenderLevel);
    }

    private static InteractionResult onUseBlock(Player player, Level level, InteractionHand hand, BlockHitResult hitResult) {
        if (!level.isClientSide()) {
            return InteractionResult.PASS;
        }

        Minecraft minecraft = Minecraft.getInstance();
        // Ignores calls for any player other than the local one and clicks made while a screen is
        // open.
        if (minecraft.player == null || minecraft.level == null || minecraft.gui.screen() != null || minecraft.player != player) {
            return InteractionResult.PASS;
        }

        // If the server cannot receive the placement payload, any pending selection is dropped and
        // the click goes to vanilla handling.
        if (!serverSupportsPlacement()) {
            ClientPaintingPlacement.cancel();
            return InteractionResult.PASS;
        }

        // While active, every block click is consumed even when tryPlace finds no valid target, so
        // an invalid spot never falls through to vanilla use.
        if (ClientPaintingPlacement.isActive()) {
            ClientPaintingPlacement.tryPlace();
            return InteractionResult.FAIL;
        }

        // The hand that was used travels through the screen into start, so the later payload names
        // the same hand.
        if (minecraft.player.isShiftKeyDown() && minecraft.player.getItemInHand(hand).is(Items.PAINTING)) {
            minecraft.gui.setScreen(new PaintingSelectScreen(hand));
            return InteractionResult.FAIL;
        }

        return InteractionResult.PASS;
    }

    private static InteractionResult onUseItem(Player player, Level level, InteractionHand hand) {
        if (!level.isClientSide()) {
            return InteractionResult.PASS;
        }

        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.level == null || minecraft.gui.screen() != null || minecraft.player != player) {
            return InteractionResult.PASS;
        }

        // Air clicks are swallowed while active so the painting item is not used. No placement is
        // attempted because there is no block target.
        if (ClientPaintingPlacement.isActive()) {
            return InteractionResult.FAIL;
        }

        // Unlike the block path, an unsupported server here only blocks opening the screen and
        // does not cancel placement mode.
        if (serverSupportsPlacement() && minecraft.player.isShiftKeyDown() && minecraft.player.getItemInHand(hand).is(Items.PAINTING)) {
            minecraft.gui.setScreen(new PaintingSelectScreen(hand));
            return InteractionResult.FAIL;
        }

        return InteractionResult.PASS;
    }

    /**
     * canSend is true only once the connected server has declared it accepts PlacePaintingPayload,
     * so a server without the mod yields false.
     */
    private static boolean serverSupportsPlacement() {
        try {
            return ClientPlayNetworking.canSend(PlacePaintingPayload.TYPE);
        } catch (IllegalStateException ignored) {
            // No play connection to ask; assume support.
            return true;
        }
    }

    /**
     * Draws nothing unless the target has both a hanging position and a preview box. currentTarget
     * leaves those null for vertical faces and unknown variants.
     */
    private static void onRenderLevel(LevelRenderContext context) {
        ClientPaintingPlacement.PlacementTarget target = ClientPaintingPlacement.currentTarget();
        if (target == null || target.hangingBlockPos() == null || target.previewBox() == null) {
            return;
        }

        // Geometry is submitted relative to the camera, so the world-space box is shifted by the
        // negated camera position, e.g. a box spanning x 100.0 to 101.0 with the camera at x 99.5
        // becomes 0.5 to 1.5.
        Vec3 cameraPosition = context.levelState().cameraRenderState.pos;

        // Valid targets give (0.2, 1, 0.2) and invalid ones (1, 0.2, 0.2). The same tint colors
        // both the ghost and the outline.
        float r = target.valid() ? 0.2F : 1.0F;
        float g = target.valid() ? 1.0F : 0.2F;
        float b = 0.2F;

        PoseStack poseStack = context.poseStack();
        SubmitNodeCollector submitNodeCollector = context.submitNodeCollector();
        AABB cameraRelativeBox = target.previewBox().move(-cameraPosition.x, -cameraPosition.y, -cameraPosition.z);

        // The ghost uses alpha 0.45 so the wall stays visible behind it, while the outline is
        // drawn fully opaque.
        renderGhostPainting(poseStack, submitNodeCollector, cameraRelativeBox, target.clickedFace(), r, g, b, 0.45F);
        submitNodeCollector.submitCustomGeometry(poseStack, RenderTypes.lines(),
                (pose, buffer) -> renderLineBox(pose, buffer, cameraRelativeBox, r, g, b, 1.0F));
    }

    /**
     * Skips the ghost when no variant is active or the catalog returns no preview info for it,
     * leaving only the outline.
     */
    private static void renderGhostPainting(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, AABB box, Direction face, float r, float g, float b, float alpha) {
        Identifier variantId = ClientPaintingPlacement.activeVariantId();
        if (variantId == null) {
            return;
        }

        PaintingVariantCatalog.PreviewInfo info = PaintingVariantCatalog.previewInfo(variantId);
        if (info == null) {
            return;
        }

        submitNodeCollector.submitCustomGeometry(
                poseStack,
                RenderTypes.entityTranslucent(info.texture()),
                (pose, buffer) -> renderGhostQuad(pose, buffer, box, face, r, g, b, alpha)
        );
    }

    /**
     * Emits one quad on the side of the box facing the clicked direction, pushed e outward along
     * that axis. Across the four faces, v runs from 0 at the top to 1 at the bottom, and u is
     * mirrored per face so the texture reads left to right when seen from the front.
     */
    private static void renderGhostQuad(PoseStack.Pose pose, VertexConsumer buffer, AABB box, Direction face, float r, float g, float b, float alpha) {
        float minX = (float) box.minX;
        float minY = (float) box.minY;
        float minZ = (float) box.minZ;
        float maxX = (float) box.maxX;
        float maxY = (float) box.maxY;
        float maxZ = (float) box.maxZ;
        // Small offset in front of the box face to avoid z-fighting.
        float e = 0.006F;

        // Maximum light so the preview keeps the same brightness in dark areas.
        int fullBright = 15728880;
        int noOverlay = 0;

        switch (face) {
            case NORTH -> {
                float z = minZ - e;
                quad(pose, buffer, minX, maxY, z, 1.0F, 0.0F, maxX, maxY, z, 0.0F, 0.0F, maxX, minY, z, 0.0F, 1.0F, minX, minY, z, 1.0F, 1.0F, r, g, b, alpha, noOverlay, fullBright, 0.0F, 0.0F, -1.0F);
            }
            case SOUTH -> {
                float z = maxZ + e;
                quad(pose, buffer, maxX, maxY, z, 1.0F, 0.0F, minX, maxY, z, 0.0F, 0.0F, minX, minY, z, 0.0F, 1.0F, maxX, minY, z, 1.0F, 1.0F, r, g, b, alpha, noOverlay, fullBright, 0.0F, 0.0F, 1.0F);
            }
            case WEST -> {
                float x = minX - e;
                quad(pose, buffer, x, maxY, maxZ, 1.0F, 0.0F, x, maxY, minZ, 0.0F, 0.0F, x, minY, minZ, 0.0F, 1.0F, x, minY, maxZ, 1.0F, 1.0F, r, g, b, alpha, noOverlay, fullBright, -1.0F, 0.0F, 0.0F);
            }
            case EAST -> {
                float x = maxX + e;
                quad(pose, buffer, x, maxY, minZ, 1.0F, 0.0F, x, maxY, maxZ, 0.0F, 0.0F, x, minY, maxZ, 0.0F, 1.0F, x, minY, minZ, 1.0F, 1.0F, r, g, b, alpha, noOverlay, fullBright, 1.0F, 0.0F, 0.0F);
            }
            // Vertical faces never reach here, since onRenderLevel returns early without a preview
            // box. The empty arm keeps the switch exhaustive.
            case UP, DOWN -> {
            }
        }
    }

    /**
     * Writes the four corners in the given order with shared color, light and normal. Callers
     * order the corners so each face gets a consistent winding.
     */
    private static void quad(PoseStack.Pose pose, VertexConsumer buffer,
                             float x1, float y1, float z1, float u1, float v1,
                             float x2, float y2, float z2, float u2, float v2,
                             float x3, float y3, float z3, float u3, float v3,
                             float x4, float y4, float z4, float u4, float v4,
                             float r, float g, float b, float alpha,
                             int overlay, int light,
                             float nx, float ny, float nz) {
        vertex(pose, buffer, x1, y1, z1, u1, v1, r, g, b, alpha, overlay, light, nx, ny, nz);
        vertex(pose, buffer, x2, y2, z2, u2, v2, r, g, b, alpha, overlay, light, nx, ny, nz);
        vertex(pose, buffer, x3, y3, z3, u3, v3, r, g, b, alpha, overlay, light, nx, ny, nz);
        vertex(pose, buffer, x4, y4, z4, u4, v4, r, g, b, alpha, overlay, light, nx, ny, nz);
    }

    private static void vertex(PoseStack.Pose pose, VertexConsumer buffer,
                               float x, float y, float z,
                               float u, float v,
                               float r, float g, float b, float alpha,
                               int overlay, int light,
                               float nx, float ny, float nz) {
        buffer.addVertex(pose, x, y, z)
                .setColor(r, g, b, alpha)
                .setUv(u, v)
                .setOverlay(overlay)
                .setLight(light)
                .setNormal(pose, nx, ny, nz);
    }

    /**
     * Draws the 12 edges as independent two-vertex segments: four around the bottom, four around
     * the top, then the four verticals.
     */
    private static void renderLineBox(PoseStack.Pose pose, VertexConsumer buffer, AABB box, float r, float g, float b, float alpha) {
        float minX = (float) box.minX;
        float minY = (float) box.minY;
        float minZ = (float) box.minZ;
        float maxX = (float) box.maxX;
        float maxY = (float) box.maxY;
        float maxZ = (float) box.maxZ;

        line(pose, buffer, minX, minY, minZ, maxX, minY, minZ, r, g, b, alpha);
        line(pose, buffer, maxX, minY, minZ, maxX, minY, maxZ, r, g, b, alpha);
        line(pose, buffer, maxX, minY, maxZ, minX, minY, maxZ, r, g, b, alpha);
        line(pose, buffer, minX, minY, maxZ, minX, minY, minZ, r, g, b, alpha);

        line(pose, buffer, minX, maxY, minZ, maxX, maxY, minZ, r, g, b, alpha);
        line(pose, buffer, maxX, maxY, minZ, maxX, maxY, maxZ, r, g, b, alpha);
        line(pose, buffer, maxX, maxY, maxZ, minX, maxY, maxZ, r, g, b, alpha);
        line(pose, buffer, minX, maxY, maxZ, minX, maxY, minZ, r, g, b, alpha);

        line(pose, buffer, minX, minY, minZ, minX, maxY, minZ, r, g, b, alpha);
        line(pose, buffer, maxX, minY, minZ, maxX, maxY, minZ, r, g, b, alpha);
        line(pose, buffer, maxX, minY, maxZ, maxX, maxY, maxZ, r, g, b, alpha);
        line(pose, buffer, minX, minY, maxZ, minX, maxY, maxZ, r, g, b, alpha);
    }

    private static void line(PoseStack.Pose pose, VertexConsumer buffer,
                             float x1, float y1, float z1,
                             float x2, float y2, float z2,
                             float r, float g, float b, float alpha) {
        // Each segment's normal is its unit direction, e.g. an edge from (0,0,0) to (2,0,0) gives
        // (1,0,0).
        float dx = x2 - x1;
        float dy = y2 - y1;
        float dz = z2 - z1;
        float length = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        // Guards a zero-length edge (a flat box), which would otherwise divide by zero and give
        // NaN. With length 1 the normal simply comes out as zero.
        if (length <= 0.0001F) {
            length = 1.0F;
        }
        float nx = dx / length;
        float ny = dy / length;
        float nz = dz / length;

        // Both endpoints carry the same color, direction and width, so each segment is uniform.
        buffer.addVertex(pose, x1, y1, z1)
                .setColor(r, g, b, alpha)
                .setNormal(pose, nx, ny, nz)
                .setLineWidth(1.0F);
        buffer.addVertex(pose, x2, y2, z2)
                .setColor(r, g, b, alpha)
                .setNormal(pose, nx, ny, nz)
                .setLineWidth(1.0F);
    }
}
