// Host stand-in: see README.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS
}
