// Host stand-in: see README.
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * A stack shrunk to nothing holds air.
     */
    public boolean is(Item item) {
        return (count > 0 ? this.item : Items.AIR) == item;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    /**
     * Can go negative here after over-shrinking; Minecraft gives 0 for an empty stack.
     */
    public int getCount() {
        return count;
    }
}
