/*
 * Checks the wire form of the placement payload. One test makes a full round trip through its
 * stream codec, and the others decode hand-built bytes to pin down how ids and hands are read.
 */
package com.lordazo.paintingplacement.network;

import static org.junit.jupiter.api.Assertions.*;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import org.junit.jupiter.api.Test;

class PlacePaintingPayloadTest {
    @Test
    void everyFieldComesBackAfterARoundTrip() {
        PlacePaintingPayload payload = new PlacePaintingPayload(Identifier.fromNamespaceAndPath("mod", "oak"), new BlockPos(-300, 70, 123456), Direction.WEST, InteractionHand.OFF_HAND);
        ByteBuf buffer = Unpooled.buffer();
        PlacePaintingPayload.STREAM_CODEC.encode(buffer, payload);
        assertEquals(payload, PlacePaintingPayload.STREAM_CODEC.decode(buffer));
        // The decode consumes every byte that encode wrote.
        assertFalse(buffer.isReadable());
    }

    @Test
    void idsWithoutANamespaceBeforeAColonBecomeMinecraftPaths() {
        assertEquals(Identifier.fromNamespaceAndPath("minecraft", "kebab"), decode("kebab", 0).variantId());
        // An empty namespace or an empty path keeps the whole string as a minecraft path. Only the
        // first colon splits, so "mod:oak:x" gives namespace mod and path oak:x.
        assertEquals(Identifier.fromNamespaceAndPath("minecraft", ":kebab"), decode(":kebab", 0).variantId());
        assertEquals(Identifier.fromNamespaceAndPath("minecraft", "mod:"), decode("mod:", 0).variantId());
        assertEquals(Identifier.fromNamespaceAndPath("mod", "oak:x"), decode("mod:oak:x", 0).variantId());
    }

    @Test
    void onlyHandValueOneIsTheOffHand() {
        assertEquals(InteractionHand.OFF_HAND, decode("kebab", 1).hand());
        // Any other value, here 2, decodes as the main hand.
        assertEquals(InteractionHand.MAIN_HAND, decode("kebab", 2).hand());
    }

    private static PlacePaintingPayload decode(String id, int hand) {
        ByteBuf buffer = Unpooled.buffer();
        ByteBufCodecs.STRING_UTF8.encode(buffer, id);
        // The bytes follow the codec's order: the id as a UTF-8 string, then x 1, y 2, z 3, the
        // face's 3D data value and the hand, each as a var int.
        for (int value : new int[] {1, 2, 3, Direction.SOUTH.get3DDataValue(), hand}) {
            ByteBufCodecs.VAR_INT.encode(buffer, value);
        }
        return PlacePaintingPayload.STREAM_CODEC.decode(buffer);
    }
}
