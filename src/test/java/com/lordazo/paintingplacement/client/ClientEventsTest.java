/*
 * Drives the client side of the mod through the host example. Sneak-use with a painting opens the
 * picker, and Install starts a placement whose later uses send to the server. A tick ends the
 * placement once the hand is empty, and a rendered frame draws the ghost. Each test gets a fresh
 * world with four variants and a connected player holding 16 paintings. Aiming sets the client's
 * hit result to a block face directly, so no ray is cast.
 */
package com.lordazo.paintingplacement.client;

import static org.junit.jupiter.api.Assertions.*;

import com.lordazo.paintingplacement.network.PlacePaintingPayload;
import example.HostExample;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientEventsTest {
    private HostExample.World world;
    private Minecraft client;

    @BeforeEach
    void setUp() {
        // ClientPaintingPlacement is used through static calls, so without this a placement left
        // active by an earlier test would carry into this one.
        ClientPaintingPlacement.cancel();
        world = HostExample.world(4);
        client = world.client();
    }

    @Test
    void sneakUseWithAPaintingOpensThePickerUnlessAScreenIsOpen() {
        // The world already puts 16 paintings in the main hand, so sneaking and aiming are all the
        // picker needs.
        client.player.setShiftKeyDown(true);
        aim(0, 64, 0, Direction.SOUTH);
        assertEquals(InteractionResult.FAIL, client.startUseItem());
        Screen picker = assertInstanceOf(PaintingSelectScreen.class, client.gui.screen());

        // A second use while the picker is open passes and leaves the same screen in place.
        assertEquals(InteractionResult.PASS, client.startUseItem());
        assertSame(picker, client.gui.screen());

        // With no connection to ask, support is assumed.
        client.gui.setScreen(null);
        ClientPlayNetworking.connect(null, null);
        assertEquals(InteractionResult.FAIL, client.startUseItem());
        assertInstanceOf(PaintingSelectScreen.class, client.gui.screen());
    }

    @Test
    void useOpensNothingWithoutSneakingAPaintingOrTheLocalPlayer() {
        aim(0, 64, 0, Direction.SOUTH);
        // Without sneaking, the use passes on to the game.
        assertEquals(InteractionResult.PASS, client.startUseItem());

        // A second local player that sneaks with a painting still gets PASS, so the callback acts
        // only for the client's own player.
        LocalPlayer other = new LocalPlayer(world.client().level, 0.5, 64, 3.5);
        other.setShiftKeyDown(true);
        other.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.PAINTING, 1));
        BlockHitResult hit = (BlockHitResult) client.hitResult;
        assertEquals(InteractionResult.PASS, UseBlockCallback.EVENT.invoker().interact(other, world.client().level, InteractionHand.MAIN_HAND, hit));

        client.player.setShiftKeyDown(true);
        client.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // Sneaking with an empty hand opens nothing.
        assertEquals(InteractionResult.PASS, client.startUseItem());
        assertNull(client.gui.screen());
    }

    @Test
    void aServerWithoutTheReceiverCancelsPlacementAndLetsUsePass() {
        startPlacement();
        // Removing the receiver makes the server lack support for the payload. It is put back in
        // finally because the receiver table is static and later tests need it.
        ServerPlayNetworking.PlayPayloadHandler<PlacePaintingPayload> receiver = ServerPlayNetworking.unregisterGlobalReceiver(PlacePaintingPayload.TYPE);
        try {
            aim(0, 64, 0, Direction.SOUTH);
            assertEquals(InteractionResult.PASS, client.startUseItem());
            // The use passes instead of being swallowed, and the placement is dropped.
            assertFalse(ClientPaintingPlacement.isActive());

            client.player.setShiftKeyDown(true);
            // Sneaking afterwards does not reopen the picker either.
            assertEquals(InteractionResult.PASS, client.startUseItem());
            assertNull(client.gui.screen());
        } finally {
            ServerPlayNetworking.registerGlobalReceiver(PlacePaintingPayload.TYPE, receiver);
        }
    }

    @Test
    void placementSendsOnlyForAValidTargetAndSwallowsEveryUse() {
        startPlacement();
        // The wall spans y 62 to 68, so block (0, 70, 0) is air. That makes it an invalid target,
        // which is swallowed with FAIL while the placement stays active.
        aim(0, 70, 0, Direction.SOUTH);
        assertEquals(InteractionResult.FAIL, client.startUseItem());
        assertTrue(ClientPaintingPlacement.isActive());

        // With no hit result and sneaking, the use is still swallowed: no picker opens during
        // placement and nothing reaches the server.
        client.hitResult = null;
        client.player.setShiftKeyDown(true);
        assertEquals(InteractionResult.FAIL, client.startUseItem());
        assertNull(client.gui.screen());
        assertTrue(world.serverLevel().paintings.isEmpty());

        aim(0, 64, 0, Direction.SOUTH);
        assertEquals(InteractionResult.FAIL, client.startUseItem());
        assertFalse(ClientPaintingPlacement.isActive());
        // The painting hangs in the block in front of the clicked south face, one step toward +z,
        // and the placement ends after this one send.
        assertEquals(new BlockPos(0, 64, 1), world.serverLevel().paintings.getFirst().getPos());
    }

    @Test
    void aTickEndsPlacementOnceTheHandHoldsNoPainting() {
        startPlacement();
        // While a painting is held, a tick keeps the placement.
        client.tick();
        assertTrue(ClientPaintingPlacement.isActive());
        client.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        client.tick();
        assertFalse(ClientPaintingPlacement.isActive());
    }

    @Test
    void theGhostIsGreenWhereThePaintingHangsRedWhereNotAndAbsentOnTop() {
        startPlacement();
        aim(0, 64, 0, Direction.SOUTH);
        List<SubmitNodeCollector.Submit> valid = frame();
        // The list is sorted by id, so alban comes first of the four variants and is what Install
        // picks without a click.
        assertEquals(RenderTypes.entityTranslucent(Identifier.fromNamespaceAndPath("minecraft", "textures/painting/alban.png")), valid.get(0).renderType());
        // The top right corner of a 1x1 at (0, 64, 1) facing south, just in front of it, from the camera.
        assertArrayEquals(new float[] {0.502F, 1.002F, -1.9295F, 0.2F, 1.0F, 0.2F, 0.45F, 1.0F, 0.0F}, valid.get(0).vertices().getFirst(), 1.0E-4F);
        // The first vertex is the corner in world space minus the camera at (0.5, 64, 3): x 1.002
        // - 0.5 = 0.502, y 65.002 - 64 = 1.002, z 1.0705 - 3 = -1.9295. It is followed by green
        // 0.2, 1, 0.2 at alpha 0.45 and uv (1, 0), and four vertices make the one textured quad.
        assertEquals(4, valid.get(0).vertices().size());
        assertEquals(RenderTypes.lines(), valid.get(1).renderType());
        // 24 vertices make twelve two-vertex lines, as many as a box has edges.
        assertEquals(24, valid.get(1).vertices().size());
        // The outline uses the same green at full alpha.
        assertArrayEquals(new float[] {0.2F, 1.0F, 0.2F, 1.0F}, colour(valid.get(1)));

        aim(0, 70, 0, Direction.SOUTH);
        List<SubmitNodeCollector.Submit> invalid = frame();
        // Above the wall the fill turns red at the same 0.45 alpha, and the outline turns red at
        // full alpha.
        assertArrayEquals(new float[] {1.0F, 0.2F, 0.2F, 0.45F}, colour(invalid.get(0)));
        assertArrayEquals(new float[] {1.0F, 0.2F, 0.2F, 1.0F}, colour(invalid.get(1)));

        aim(0, 64, 0, Direction.UP);
        // A painting cannot hang on an up face, so no ghost is drawn at all.
        assertTrue(frame().isEmpty());
    }

    /**
     * Opens the picker by sneak-use and installs the default variant, then stops sneaking so later
     * uses place rather than reopen the picker.
     */
    private void startPlacement() {
        client.player.setShiftKeyDown(true);
        client.startUseItem();
        HostExample.press(client.gui.screen(), "Install");
        client.player.setShiftKeyDown(false);
    }

    private void aim(int x, int y, int z, Direction face) {
        client.hitResult = new BlockHitResult(new BlockPos(x, y, z), face);
    }

    private List<SubmitNodeCollector.Submit> frame() {
        return client.renderLevel(new Vec3(0.5, 64, 3)).submits;
    }

    private static float[] colour(SubmitNodeCollector.Submit submit) {
        // Indices 3 to 6 hold r, g, b and a in the stub vertex consumer's layout.
        float[] vertex = submit.vertices().getFirst();
        return new float[] {vertex[3], vertex[4], vertex[5], vertex[6]};
    }
}
