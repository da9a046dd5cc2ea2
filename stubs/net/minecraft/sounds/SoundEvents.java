// Host stand-in: see README.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent PAINTING_PLACE = new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", "entity.painting.place"));

    private SoundEvents() {
    }
}
