// Host stand-in, not the real class: see README.
package net.minecraft.world.entity.player;

public final class Abilities {
    public boolean instabuild;
}
