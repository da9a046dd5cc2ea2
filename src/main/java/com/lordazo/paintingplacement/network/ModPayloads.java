package com.lordazo.paintingplacement.network;

import com.lordazo.paintingplacement.server.PaintingPlacementServer;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public final class ModPayloads {
    private ModPayloads() {
    }

    /**
     * Registers the placement payload for client-to-server play and the server receiver that
     * handles it.
     */
    public static void register() {
        PayloadTypeRegistry.playC2S().register(PlacePaintingPayload.TYPE, PlacePaintingPayload.STREAM_CODEC);
        ServerPlayNetworking.registerGlobalReceiver(PlacePaintingPayload.TYPE, PaintingPlacementServer::handlePlacePainting);
    }
}
