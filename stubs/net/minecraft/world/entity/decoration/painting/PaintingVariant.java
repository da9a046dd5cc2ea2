// Host stand-in: see README.
package net.minecraft.world.entity.decoration.painting;

import net.minecraft.resources.Identifier;

public record PaintingVariant(int width, int height, Identifier assetId) {
}
