/*
 * Hangs a painting of a client-chosen variant on a block face, doing all checks on the server. The
 * packet handler queues the work on the server and logs any exception it throws. place runs its
 * checks in order: level and spectator, face, held item, reach, variant lookup, build rights, then
 * wall fit. Any failed check returns with nothing changed. Only after all pass is the entity
 * spawned, the sound played and one painting consumed.
 */
package com.lordazo.paintingplacement.server;

import com.lordazo.paintingplacement.PaintingPlacement;
import com.lordazo.paintingplacement.network.PlacePaintingPayload;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.decoration.painting.Painting;
import net.minecraft.world.entity.decoration.painting.PaintingVariant;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class PaintingPlacementServer {
    /**
     * Squared, so it means 8 blocks; e.g. a block centre 6 blocks east and 6 north gives 72, which
     * is rejected.
     */
    private static final double MAX_PLACE_DISTANCE_SQR = 64.0;

    private PaintingPlacementServer() {
    }

    public static void handlePlacePainting(PlacePaintingPayload payload, ServerPlayNetworking.Context context) {
        context.server().submit(() -> {
                    if (context.player() instanceof ServerPlayer player) {
                        place(player, payload);
                    }
                })
                .exceptionally(error -> {
                    PaintingPlacement.LOGGER.error("Failed to handle painting placement packet", error);
                    return null;
                });
    }

    private static void place(ServerPlayer player, PlacePaintingPayload payload) {
        if (!(player.level() instanceof ServerLevel level) || player.isSpectator()) {
            return;
        }

        // Top and bottom faces are refused, so paintings only hang on the four side faces.
        if (payload.clickedFace().getAxis().isVertical()) {
            return;
        }

        ItemStack stack = player.getItemInHand(payload.hand());
        if (!stack.is(Items.PAINTING)) {
            return;
        }

        BlockPos clickedPos = payload.clickedBlockPos();
        // The 0.5 offsets measure to the centre of the clicked block.
        if (player.distanceToSqr(clickedPos.getX() + 0.5, clickedPos.getY() + 0.5, clickedPos.getZ() + 0.5) > MAX_PLACE_DISTANCE_SQR) {
            return;
        }

        ResourceKey<PaintingVariant> variantKey = ResourceKey.create(Registries.PAINTING_VARIANT, payload.variantId());
        Holder<PaintingVariant> variant;
        // An unknown variant id throws here, and the request is dropped.
        try {
            variant = level.registryAccess()
                    .lookupOrThrow(Registries.PAINTING_VARIANT)
                    .getOrThrow(variantKey);
        } catch (Exception ignored) {
            return;
        }

        // The painting occupies the neighbouring block on the clicked side; e.g. the north face of
        // (0,64,0) gives (0,64,-1).
        BlockPos hangingPos = clickedPos.relative(payload.clickedFace());
        // Spawn protection and build rights apply as they do to any item used on a block.
        if (!level.mayInteract(player, clickedPos) || !player.mayUseItemAt(hangingPos, payload.clickedFace(), stack)) {
            return;
        }
        Painting painting = new Painting(level, hangingPos, payload.clickedFace(), variant);
        // If the painting does not fit or lacks support, nothing is spawned and the item is kept.
        if (!painting.survives()) {
            return;
        }

        level.addFreshEntity(painting);
        // With a null player the sound also reaches the placer.
        level.playSound(null, hangingPos, SoundEvents.PAINTING_PLACE, SoundSource.BLOCKS, 1.0F, 1.0F);
        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
        }
    }
}
