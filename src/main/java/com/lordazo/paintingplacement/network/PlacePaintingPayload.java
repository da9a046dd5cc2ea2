/*
 * Holds one painting placement request: the variant id, the clicked block position and face, and
 * the hand holding the item. STREAM_CODEC writes these fields in one fixed order and reads them
 * back in the same order, so encode and decode must change together. TYPE gives the payload an id
 * under the mod's namespace.
 */
package com.lordazo.paintingplacement.network;

import com.lordazo.paintingplacement.PaintingPlacement;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;

public record PlacePaintingPayload(
        Identifier variantId,
        BlockPos clickedBlockPos,
        Direction clickedFace,
        InteractionHand hand
) implements CustomPacketPayload {
    public static final Type<PlacePaintingPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath(PaintingPlacement.MOD_ID, "place_painting"));

    /**
     * Wire order: the id string, then x, y and z as var-ints, the face as its 3D data value, and
     * the hand as 0 or 1.
     */
    public static final StreamCodec<ByteBuf, PlacePaintingPayload> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public PlacePaintingPayload decode(final ByteBuf buffer) {
            final String id = ByteBufCodecs.STRING_UTF8.decode(buffer);
            final int x = ByteBufCodecs.VAR_INT.decode(buffer);
            final int y = ByteBufCodecs.VAR_INT.decode(buffer);
            final int z = ByteBufCodecs.VAR_INT.decode(buffer);
            final int direction = ByteBufCodecs.VAR_INT.decode(buffer);
            // Only 1 decodes as the off hand; 0 and any other value read back as the main hand.
            final int hand = ByteBufCodecs.VAR_INT.decode(buffer);
            return new PlacePaintingPayload(
                    identifierFromString(id),
                    new BlockPos(x, y, z),
                    Direction.from3DDataValue(direction),
                    hand == 1 ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND
            );
        }

        @Override
        public void encode(final ByteBuf buffer, final PlacePaintingPayload payload) {
            // toString yields "namespace:path", which identifierFromString splits back at the
            // first colon.
            ByteBufCodecs.STRING_UTF8.encode(buffer, payload.variantId().toString());
            ByteBufCodecs.VAR_INT.encode(buffer, payload.clickedBlockPos().getX());
            ByteBufCodecs.VAR_INT.encode(buffer, payload.clickedBlockPos().getY());
            ByteBufCodecs.VAR_INT.encode(buffer, payload.clickedBlockPos().getZ());
            ByteBufCodecs.VAR_INT.encode(buffer, payload.clickedFace().get3DDataValue());
            ByteBufCodecs.VAR_INT.encode(buffer, payload.hand() == InteractionHand.OFF_HAND ? 1 : 0);
        }
    };

    /**
     * "mymod:sunset" becomes namespace mymod with path sunset. A string with no colon, or with its
     * first colon at the start or end, is used whole as a path in the "minecraft" namespace.
     */
    private static Identifier identifierFromString(final String id) {
        final int separator = id.indexOf(':');
        if (separator <= 0 || separator >= id.length() - 1) {
            return Identifier.fromNamespaceAndPath("minecraft", id);
        }
        return Identifier.fromNamespaceAndPath(id.substring(0, separator), id.substring(separator + 1));
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
