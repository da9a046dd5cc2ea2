// Host stand-in: see README.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry PLAY_C2S = new PayloadTypeRegistry();
    private final Map<CustomPacketPayload.Type<?>, StreamCodec<? super ByteBuf, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry playC2S() {
        return PLAY_C2S;
    }

    public <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super ByteBuf, T> codec) {
        // A second registration of a type replaces the codec here; Fabric throws on a duplicate
        // instead.
        codecs.put(type, codec);
    }

    /**
     * Host side: the codec registered for a type, or null.
     */
    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> StreamCodec<ByteBuf, T> codec(CustomPacketPayload.Type<T> type) {
        return (StreamCodec<ByteBuf, T>) codecs.get(type);
    }
}
