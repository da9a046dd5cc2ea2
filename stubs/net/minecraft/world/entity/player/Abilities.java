// Host stand-in: see README.
package net.minecraft.world.entity.player;

public final class Abilities {
    public boolean instabuild;
    public boolean mayBuild = true;
}
