// Host stand-in, not the real class: see README.
package net.minecraft.client.gui;

public final class Font {
}
