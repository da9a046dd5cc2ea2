// Host stand-in: see README.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Records what a screen draws, one line a call.
 */
public final class GuiGraphicsExtractor {
    public final List<String> drawn = new ArrayList<>();

    public void centeredText(Font font, Component text, int x, int y, int colour) {
        drawn.add("text \"" + text.getString() + "\" centred at " + x + "," + y + " #" + Integer.toHexString(colour));
    }

    public void fill(int x1, int y1, int x2, int y2, int colour) {
        drawn.add("fill " + x1 + "," + y1 + " to " + x2 + "," + y2 + " #" + Integer.toHexString(colour));
    }

    public void outline(int x, int y, int width, int height, int colour) {
        drawn.add("outline " + x + "," + y + " size " + width + "x" + height + " #" + Integer.toHexString(colour));
    }

    public void blit(String pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int uWidth, int vHeight, int textureWidth, int textureHeight) {
        drawn.add("blit " + texture + " (" + pipeline + ") at " + x + "," + y + " size " + width + "x" + height
                + " from " + u + "," + v + " " + uWidth + "x" + vHeight + " of " + textureWidth + "x" + textureHeight);
    }
}
