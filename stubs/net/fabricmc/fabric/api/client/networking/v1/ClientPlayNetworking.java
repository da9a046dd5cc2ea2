// Host stand-in: see README.
package net.fabricmc.fabric.api.client.networking.v1;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * The client's play connection: a payload travels through its registered codec and a netty buffer
 * to the server's receiver, as the connected player.
 */
public final class ClientPlayNetworking {
    private static MinecraftServer server;
    private static ServerPlayer serverPlayer;

    private ClientPlayNetworking() {
    }

    /**
     * Host side: joins the server as the given server-side player; nulls disconnect.
     */
    public static void connect(MinecraftServer server, ServerPlayer player) {
        ClientPlayNetworking.server = server;
        ClientPlayNetworking.serverPlayer = player;
    }

    public static boolean canSend(CustomPacketPayload.Type<?> type) {
        requireConnection();
        return ServerPlayNetworking.receiver(type) != null;
    }

    @SuppressWarnings("unchecked")
    public static void send(CustomPacketPayload payload) {
        requireConnection();
        CustomPacketPayload.Type<CustomPacketPayload> type = (CustomPacketPayload.Type<CustomPacketPayload>) payload.type();
        StreamCodec<ByteBuf, CustomPacketPayload> codec = PayloadTypeRegistry.playC2S().codec(type);
        if (codec == null) {
            throw new IllegalArgumentException("Payload type not registered: " + type.id());
        }
        ByteBuf buffer = Unpooled.buffer();
        codec.encode(buffer, payload);
        // The payload is decoded and handed to the receiver within send, whereas the game sends it
        // over the connection and the server handles it later.
        CustomPacketPayload received = codec.decode(buffer);
        if (buffer.isReadable()) {
            throw new IllegalStateException("Payload " + type.id() + " left " + buffer.readableBytes() + " bytes unread");
        }
        buffer.release();
        ServerPlayNetworking.PlayPayloadHandler<CustomPacketPayload> receiver = ServerPlayNetworking.receiver(type);
        if (receiver != null) {
            receiver.receive(received, new ServerPlayNetworking.Context(serverPlayer, server));
        }
    }

    private static void requireConnection() {
        if (server == null) {
            throw new IllegalStateException("Not connected to a server");
        }
    }
}
