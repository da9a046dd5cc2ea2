// Host stand-in: see README.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public final class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }
}
