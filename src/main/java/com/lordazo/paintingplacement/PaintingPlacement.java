/*
 * Common mod entry point: on initialization it calls the payload registration in ModPayloads, then
 * logs one line.
 */
package com.lordazo.paintingplacement;

import com.lordazo.paintingplacement.network.ModPayloads;
import com.mojang.logging.LogUtils;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;

public final class PaintingPlacement implements ModInitializer {
    public static final String MOD_ID = "painting_placement";
    public static final Logger LOGGER = LogUtils.getLogger();

    @Override
    public void onInitialize() {
        // Registration comes first, so the log line appears only if it returned without throwing.
        ModPayloads.register();
        LOGGER.info("Loaded Painting Placement");
    }
}
