// Host stand-in, not the real class: see README.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS
}
