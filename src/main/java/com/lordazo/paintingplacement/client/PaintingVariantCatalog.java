package com.lordazo.paintingplacement.client;

import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.decoration.painting.PaintingVariant;

/**
 * The painting variants that the client level's registry holds, as the picker and the ghost show
 * them.
 */
public final class PaintingVariantCatalog {
    /**
     * Painting textures have 16 pixels per block.
     */
    private static final int PIXELS_PER_BLOCK = 16;

    private PaintingVariantCatalog() {
    }

    /**
     * Sorted by id, so the list keeps its order whatever order the registry holds them in. Empty
     * without a level.
     */
    public static List<Identifier> availableVariantIds() {
        Registry<PaintingVariant> registry = registry();
        if (registry == null) {
            return List.of();
        }
        return registry.keySet().stream().sorted(Comparator.comparing(Identifier::toString)).toList();
    }

    /**
     * Vanilla variants show their path alone; others keep their namespace, e.g. "mod:oak".
     */
    public static String shortName(Identifier id) {
        return "minecraft".equals(id.getNamespace()) ? id.getPath() : id.toString();
    }

    /**
     * Null when there is no level or the registry lacks the id.
     */
    public static PreviewInfo previewInfo(Identifier id) {
        Registry<PaintingVariant> registry = registry();
        PaintingVariant variant = registry == null ? null : registry.getValue(id);
        if (variant == null) {
            return null;
        }
        Identifier texture = variant.assetId().withPath(path -> "textures/painting/" + path + ".png");
        return new PreviewInfo(texture, variant.width(), variant.height(), variant.width() * PIXELS_PER_BLOCK, variant.height() * PIXELS_PER_BLOCK);
    }

    private static Registry<PaintingVariant> registry() {
        ClientLevel level = Minecraft.getInstance().level;
        return level == null ? null : level.registryAccess().lookupOrThrow(Registries.PAINTING_VARIANT);
    }

    public record PreviewInfo(Identifier texture, int widthBlocks, int heightBlocks, int textureWidth, int textureHeight) {
    }
}
