/*
 * Carries one integer Moneybag command from client to server. The handler queues it onto the main
 * thread, sends 0 to MoneybagService.toggle and passes 1 or -1 to MoneybagService.cycle unchanged,
 * and ignores any other value.
 */
package com.selbetra.gugs.network;

import com.selbetra.gugs.feature.moneybag.MoneybagService;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/// Client request to toggle (0) or cycle (1 / -1) the Moneybag, applied on the server.
public record MoneybagActionPayload(int action) implements CustomPacketPayload {
    public static final Type<MoneybagActionPayload> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("gugs", "moneybag_action"));
    /**
     * A single VarInt field; decoding reads it and builds the record through its constructor.
     */
    public static final StreamCodec<ByteBuf, MoneybagActionPayload> STREAM_CODEC = StreamCodec.composite(
        ByteBufCodecs.VAR_INT, MoneybagActionPayload::action, MoneybagActionPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(MoneybagActionPayload payload, IPayloadContext context) {
        // Queued work runs on the game thread, not the network thread, so the service calls happen
        // there; any value other than 0, 1 or -1 does nothing.
        context.enqueueWork(() -> {
            if (payload.action == 0) MoneybagService.toggle(context.player());
            else if (payload.action == 1 || payload.action == -1)
                MoneybagService.cycle(context.player(), payload.action);
        });
    }
}
