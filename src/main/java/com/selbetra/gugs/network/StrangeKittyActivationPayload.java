/*
 * Carries no data and only signals the client to run the StrangeKitty activation, so one shared
 * instance and a unit codec are enough. Handling is passed straight to
 * StrangeKittyClientPayloadHandler.
 */
package com.selbetra.gugs.network;

import com.selbetra.gugs.client.StrangeKittyClientPayloadHandler;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record StrangeKittyActivationPayload() implements CustomPacketPayload {
    public static final StrangeKittyActivationPayload INSTANCE = new StrangeKittyActivationPayload();
    public static final Type<StrangeKittyActivationPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("gugs", "strange_kitty_activation")
    );

    /**
     * A unit codec writes no bytes, and decoding always yields INSTANCE.
     */
    public static final StreamCodec<ByteBuf, StrangeKittyActivationPayload> STREAM_CODEC =
            StreamCodec.unit(INSTANCE);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(StrangeKittyActivationPayload payload, IPayloadContext context) {
        // Unlike the other handlers here, this one does not queue work on the main thread before
        // delegating.
        StrangeKittyClientPayloadHandler.handle(payload, context);
    }
}
