// Host stand-in: see README.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.decoration.painting.PaintingVariant;

public final class Registries {
    public static final ResourceKey<Registry<PaintingVariant>> PAINTING_VARIANT = new ResourceKey<>(
            Identifier.fromNamespaceAndPath("minecraft", "root"), Identifier.fromNamespaceAndPath("minecraft", "painting_variant"));

    private Registries() {
    }
}
