// Host stand-in: see README.
package net.minecraft.client.gui;

public final class Font {
}
