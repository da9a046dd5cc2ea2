// Host stand-in, not the real class: see README.
package net.minecraft.world.item;

public final class Item {
}
