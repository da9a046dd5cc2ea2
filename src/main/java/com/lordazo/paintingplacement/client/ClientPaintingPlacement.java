/*
 * Holds client-side placement mode in two static fields, the chosen variant id and hand. start
 * sets them, cancel clears them, and mode counts as active only while both are non-null.
 * currentTarget recomputes the target on every call from the crosshair hit by building a throwaway
 * Painting on the clicked face, which yields both validity and the preview bounds. tryPlace sends
 * the clicked block, face, variant and hand in a PlacePaintingPayload and then ends the mode. tick
 * ends the mode once the player or level is gone or the chosen hand no longer holds a painting.
 */
package com.lordazo.paintingplacement.client;

import com.lordazo.paintingplacement.network.PlacePaintingPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.decoration.painting.Painting;
import net.minecraft.world.entity.decoration.painting.PaintingVariant;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public final class ClientPaintingPlacement {
    private static Identifier activeVariantId;
    private static InteractionHand activeHand;

    private ClientPaintingPlacement() {
    }

    /**
     * Does no validation and simply replaces any previous selection.
     */
    public static void start(Identifier variantId, InteractionHand hand) {
        activeVariantId = variantId;
        activeHand = hand;
    }

    public static void cancel() {
        activeVariantId = null;
        activeHand = null;
    }

    public static boolean isActive() {
        return activeVariantId != null && activeHand != null;
    }

    public static Identifier activeVariantId() {
        return activeVariantId;
    }

    public static void tick() {
        if (!isActive()) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        // Checks the original hand, so swapping the painting out of it cancels even if the other
        // hand holds one.
        if (player == null || minecraft.level == null || !player.getItemInHand(activeHand).is(Items.PAINTING)) {
            cancel();
        }
    }

    /**
     * With no target or an invalid one, nothing is sent and the mode stays active, so the player
     * can aim elsewhere and click again.
     */
    public static void tryPlace() {
        PlacementTarget target = currentTarget();
        if (target == null || !target.valid()) {
            return;
        }

        ClientPlayNetworking.send(new PlacePaintingPayload(
                activeVariantId,
                target.clickedBlockPos(),
                target.clickedFace(),
                activeHand
        ));
        cancel();
    }

    public static PlacementTarget currentTarget() {
        if (!isActive()) {
            return null;
        }

        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level;
        if (level == null || minecraft.player == null) {
            return null;
        }

        HitResult hitResult = minecraft.hitResult;
        // A miss is also delivered as a BlockHitResult, so the type check is what filters it out.
        if (!(hitResult instanceof BlockHitResult blockHit) || hitResult.getType() != HitResult.Type.BLOCK) {
            return null;
        }

        Direction face = blockHit.getDirection();
        // Floors and ceilings give an invalid target with no hanging position or box, so nothing
        // is drawn and tryPlace refuses.
        if (face.getAxis().isVertical()) {
            return new PlacementTarget(blockHit.getBlockPos(), face, null, false, null);
        }

        Holder<PaintingVariant> variant = getVariant(level, activeVariantId);
        if (variant == null) {
            // A variant id missing from the client's registry is treated the same as a vertical
            // face.
            return new PlacementTarget(blockHit.getBlockPos(), face, null, false, null);
        }

        // Build a throwaway painting to test placement and get its bounds.
        BlockPos hangingPos = blockHit.getBlockPos().relative(face);
        Painting painting = new Painting(level, hangingPos, face, variant);
        // The vanilla survival check on this unspawned entity decides whether the preview is green
        // or red.
        boolean valid = painting.survives();
        // Grows the box by 0.002 on every side (0.004 per axis) so the outline sits just off the
        // painting and wall surfaces.
        AABB previewBox = painting.getBoundingBox().inflate(0.002D);
        return new PlacementTarget(blockHit.getBlockPos(), face, hangingPos, valid, previewBox);
    }

    /**
     * Any exception during the registry lookup, including an absent entry, becomes null.
     */
    private static Holder<PaintingVariant> getVariant(ClientLevel level, Identifier id) {
        try {
            ResourceKey<PaintingVariant> key = ResourceKey.create(Registries.PAINTING_VARIANT, id);
            return level.registryAccess().lookupOrThrow(Registries.PAINTING_VARIANT).getOrThrow(key);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * hangingBlockPos and previewBox are null exactly when the target was not evaluated, and valid
     * is then false.
     */
    public record PlacementTarget(BlockPos clickedBlockPos, Direction clickedFace, BlockPos hangingBlockPos, boolean valid, AABB previewBox) {
    }
}
