/*
 * Checks how the server handles a placement payload. A valid one hangs the chosen variant, plays
 * the place sound and takes one painting unless the player is creative. Refused ones change
 * neither the level nor the hand, and a failing one is logged rather than thrown. Payloads go
 * through ClientPlayNetworking, which in the host example encodes, decodes and runs the receiver
 * before send returns, so results can be read straight after.
 */
package com.lordazo.paintingplacement.server;

import static org.junit.jupiter.api.Assertions.*;

import com.lordazo.paintingplacement.network.PlacePaintingPayload;
import example.HostExample;

import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.decoration.painting.Painting;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PaintingPlacementServerTest {
    private HostExample.World world;

    @BeforeEach
    void setUp() {
        // Seven variants, including the two-wide pool and the kebab used below.
        world = HostExample.world(7);
    }

    @Test
    void payloadFromTheClientHangsTheChosenVariant() {
        ClientPlayNetworking.send(payload("pool", 0, 64, 0, Direction.SOUTH, InteractionHand.MAIN_HAND));

        Painting painting = world.serverLevel().paintings.getFirst();
        assertEquals(world.serverLevel().registryAccess().lookupOrThrow(Registries.PAINTING_VARIANT).getValue(id("pool")), painting.getVariant().value());
        // The painting sits in the block in front of the clicked south face, at z 0 + 1.
        assertEquals(new BlockPos(0, 64, 1), painting.getPos());
        assertEquals(Direction.SOUTH, painting.getDirection());
        // Exactly one sound: the place sound at the painting's position, in the blocks source.
        assertEquals(List.of(new ServerLevel.Sound(SoundEvents.PAINTING_PLACE, new BlockPos(0, 64, 1), SoundSource.BLOCKS)), world.serverLevel().sounds);
        // One painting of the 16 is taken.
        assertEquals(15, mainHandCount());
    }

    @Test
    void refusedPlacementsHangNothingAndTakeNothing() {
        assertRefused(w -> w.serverPlayer().spectator = true, payload("pool", 0, 64, 0, Direction.SOUTH, InteractionHand.MAIN_HAND));
        assertRefused(w -> { }, payload("pool", 0, 64, 0, Direction.UP, InteractionHand.MAIN_HAND));
        // The off hand holds nothing.
        assertRefused(w -> { }, payload("pool", 0, 64, 0, Direction.SOUTH, InteractionHand.OFF_HAND));
        // Ten blocks along the wall: a spot that is valid but too far.
        assertRefused(w -> { }, payload("pool", 10, 64, 0, Direction.SOUTH, InteractionHand.MAIN_HAND));
        // An id that is not in the registry is refused.
        assertRefused(w -> { }, payload("nope", 0, 64, 0, Direction.SOUTH, InteractionHand.MAIN_HAND));
        // Inside spawn protection, or in adventure mode.
        assertRefused(w -> w.serverLevel().spawnProtection = 16, payload("pool", 0, 64, 0, Direction.SOUTH, InteractionHand.MAIN_HAND));
        // With mayBuild false the player cannot build.
        assertRefused(w -> w.serverPlayer().getAbilities().mayBuild = false, payload("pool", 0, 64, 0, Direction.SOUTH, InteractionHand.MAIN_HAND));
        // Above the wall: nothing to hang on.
        assertRefused(w -> { }, payload("pool", 0, 70, 0, Direction.SOUTH, InteractionHand.MAIN_HAND));
        // The two-wide pool would overlap the kebab hanging at x = 1.
        assertRefused(w -> ClientPlayNetworking.send(payload("kebab", 1, 64, 0, Direction.SOUTH, InteractionHand.MAIN_HAND)),
                payload("pool", 0, 64, 0, Direction.SOUTH, InteractionHand.MAIN_HAND));
    }

    @Test
    void creativePlayerKeepsTheItem() {
        world.serverPlayer().getAbilities().instabuild = true;
        ClientPlayNetworking.send(payload("pool", 0, 64, 0, Direction.SOUTH, InteractionHand.MAIN_HAND));

        assertEquals(1, world.serverLevel().paintings.size());
        // Instant build keeps all 16 in the hand.
        assertEquals(16, mainHandCount());
    }

    @Test
    void aFailureOnTheServerIsLoggedNotThrown() {
        // The handler is called directly, bypassing the codec, with a null face.
        PlacePaintingPayload noFace = new PlacePaintingPayload(id("pool"), new BlockPos(0, 64, 0), null, InteractionHand.MAIN_HAND);
        assertDoesNotThrow(() -> PaintingPlacementServer.handlePlacePainting(noFace, new ServerPlayNetworking.Context(world.serverPlayer(), world.server())));
        assertEquals(0, world.serverLevel().paintings.size());
    }

    private void assertRefused(Consumer<HostExample.World> setup, PlacePaintingPayload payload) {
        // Each case gets a fresh world so earlier cases leave nothing behind. The setup runs
        // before the counts are taken, so a painting it hangs is part of the baseline.
        world = HostExample.world(7);
        setup.accept(world);
        int paintings = world.serverLevel().paintings.size();
        int held = mainHandCount();
        ClientPlayNetworking.send(payload);
        // The payload's text labels the failing case.
        assertEquals(paintings, world.serverLevel().paintings.size(), payload.toString());
        assertEquals(held, mainHandCount(), payload.toString());
    }

    private int mainHandCount() {
        // Reads the server player's main hand, whose stack the host shares with the client player.
        return world.serverPlayer().getItemInHand(InteractionHand.MAIN_HAND).getCount();
    }

    private static PlacePaintingPayload payload(String variant, int x, int y, int z, Direction face, InteractionHand hand) {
        return new PlacePaintingPayload(id(variant), new BlockPos(x, y, z), face, hand);
    }

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("minecraft", path);
    }
}
