// Host stand-in: see README.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.decoration.painting.Painting;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class ServerLevel extends Level {
    /**
     * Host side: the sounds played, in order.
     */
    public final List<Sound> sounds = new ArrayList<>();
    /**
     * Host side: blocks this far (or nearer) across from the spawn point are protected from
     * non-operators; 0 turns protection off.
     */
    public int spawnProtection;
    public BlockPos spawnPos = new BlockPos(0, 64, 0);

    public ServerLevel(RegistryAccess registryAccess) {
        super(false, registryAccess);
    }

    public boolean mayInteract(Player player, BlockPos pos) {
        return player.operator || spawnProtection <= 0
                || Math.max(Math.abs(pos.getX() - spawnPos.getX()), Math.abs(pos.getZ() - spawnPos.getZ())) > spawnProtection;
    }

    public boolean addFreshEntity(Painting painting) {
        paintings.add(painting);
        return true;
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(sound, pos, source));
    }

    public record Sound(SoundEvent sound, BlockPos pos, SoundSource source) {
    }
}
