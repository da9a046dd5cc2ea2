// Host stand-in: see README.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.decoration.painting.Painting;

public abstract class Level {
    /**
     * Host side: the solid blocks (everything else is air) and the paintings that hang.
     */
    public final Set<BlockPos> solidBlocks = new HashSet<>();
    public final List<Painting> paintings = new ArrayList<>();
    private final boolean clientSide;
    private final RegistryAccess registryAccess;

    protected Level(boolean clientSide, RegistryAccess registryAccess) {
        this.clientSide = clientSide;
        this.registryAccess = registryAccess;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }
}
