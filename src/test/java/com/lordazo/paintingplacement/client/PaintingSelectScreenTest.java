/*
 * Checks the painting picker as the host example draws and clicks it: the variant list with its
 * selection marker and sizes, paging by buttons and by scroll, the preview image, Install and
 * Cancel. Screens are opened by a sneak-use in the air. Drawn frames come back as text lines,
 * which shows() matches at their start.
 */
package com.lordazo.paintingplacement.client;

import static org.junit.jupiter.api.Assertions.*;

import example.HostExample;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PaintingSelectScreenTest {
    private HostExample.World world;

    @BeforeEach
    void setUp() {
        // Placement state is static, so each test starts with none.
        ClientPaintingPlacement.cancel();
    }

    @Test
    void listsTheVariantsWithTheMarkerSizesAndTranslatedTexts() {
        // Sorted ids put alban, aztec, bomb and kebab on page one, and plant, pool and skeleton on
        // page two.
        List<String> drawn = HostExample.draw(open(7, 427));

        // Seven variants with room for six a page make pages of four and three.
        assertTrue(shows(drawn, "> alban (1x1)"));
        assertTrue(shows(drawn, "kebab (1x1)"));
        assertFalse(shows(drawn, "plant (1x1)"));
        assertTrue(shows(drawn, "Page 1 of 2"));
        // The preview draws the whole 16x16 texture of a 1x1 variant scaled to 27x27.
        assertTrue(drawn.contains("blit minecraft:textures/painting/alban.png (gui_textured) at 291,94 size 27x27 from 0.0,0.0 16x16 of 16x16"));
        // No raw translation key is drawn, so the lang file loaded by the host is in use.
        assertTrue(drawn.stream().noneMatch(line -> line.contains("screen.painting_placement.")));
    }

    @Test
    void pagesMoveWithTheButtonsAndScrollAndStopAtTheEnds() {
        Screen screen = open(7, 427);
        HostExample.press(screen, "< Previous");
        // On page one, Previous does nothing and a scroll up returns false.
        assertFalse(screen.mouseScrolled(0, 0, 0, 1));
        assertTrue(shows(HostExample.draw(screen), "Page 1 of 2"));

        HostExample.press(screen, "Next >");
        // The second Next is pressed on the last page and changes nothing.
        HostExample.press(screen, "Next >");
        assertFalse(screen.mouseScrolled(0, 0, 0, -1));
        assertTrue(shows(HostExample.draw(screen), "Page 2 of 2"));
        assertTrue(shows(HostExample.draw(screen), "skeleton (4x3)"));

        // Scrolling up goes back a page and scrolling down goes forward, each returning true when
        // the page moves.
        assertTrue(screen.mouseScrolled(0, 0, 0, 1));
        assertTrue(shows(HostExample.draw(screen), "Page 1 of 2"));
        assertTrue(screen.mouseScrolled(0, 0, 0, -1));
        assertTrue(shows(HostExample.draw(screen), "Page 2 of 2"));
    }

    @Test
    void installStartsPlacementWithTheClickedVariantAndTheHand() {
        world = HostExample.world(4);
        ItemStack paintings = world.serverPlayer().getItemInHand(InteractionHand.MAIN_HAND);
        // Both sides hold the same stack, so moving it to the off hand on each player keeps them
        // in step.
        for (var player : List.of(world.serverPlayer(), world.client().player)) {
            player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
            player.setItemInHand(InteractionHand.OFF_HAND, paintings);
        }
        Screen screen = openIn(world);
        HostExample.press(screen, "bomb (1x1)");
        assertTrue(shows(HostExample.draw(screen), "> bomb (1x1)"));
        // This matches only an unmarked alban line, so it shows the marker has left the default.
        assertTrue(shows(HostExample.draw(screen), "alban (1x1)"));

        HostExample.press(screen, "Install");
        Minecraft client = world.client();
        assertNull(client.gui.screen());
        assertEquals(Identifier.fromNamespaceAndPath("minecraft", "bomb"), ClientPaintingPlacement.activeVariantId());

        client.player.setShiftKeyDown(false);
        client.hitResult = new BlockHitResult(new BlockPos(0, 64, 0), Direction.SOUTH);
        client.startUseItem();
        assertEquals("bomb", world.serverLevel().paintings.getFirst().getVariant().value().assetId().getPath());
        // The count drops from 16 to 15 in the off hand, so placement takes the painting from the
        // hand that held it.
        assertEquals(15, paintings.getCount());
    }

    @Test
    void cancelClosesWithoutStartingPlacement() {
        HostExample.press(open(4, 427), "Cancel");
        assertNull(world.client().gui.screen());
        assertFalse(ClientPaintingPlacement.isActive());
    }

    @Test
    void anEmptyRegistryShowsNoVariantsAndANarrowWindowHidesThePreview() {
        List<String> empty = HostExample.draw(open(0, 427));
        assertTrue(shows(empty, "No painting variants available"));

        List<String> narrow = HostExample.draw(open(4, 200));
        assertTrue(shows(narrow, "> alban (1x1)"));
        // At width 200 the list still shows, but no blit, which is the preview, is drawn.
        assertTrue(narrow.stream().noneMatch(line -> line.startsWith("blit")));
    }

    private Screen open(int variants, int windowWidth) {
        world = HostExample.world(variants);
        world.client().gui.width = windowWidth;
        return openIn(world);
    }

    /**
     * Sneak-use in the air, as a player opens the picker.
     */
    private static Screen openIn(HostExample.World world) {
        world.client().player.setShiftKeyDown(true);
        world.client().startUseItem();
        return world.client().gui.screen();
    }

    private static boolean shows(List<String> drawn, String text) {
        // The text must open the line, so "alban (1x1)" does not match the marked "> alban (1x1)".
        return drawn.stream().anyMatch(line -> line.startsWith("text \"" + text + "\""));
    }
}
