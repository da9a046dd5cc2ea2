// Host stand-in: see README.
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = new Item();
    public static final Item PAINTING = new Item();

    private Items() {
    }
}
