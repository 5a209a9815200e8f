/*
 * Sends a driver's control bitmask for a wheelchair entity from client to server. The server
 * applies it only after checking the sender and the target. The handler queues the checks onto the
 * main thread and passes the buttons to acceptInput only when every check passes; otherwise it
 * drops the packet without a reply.
 */
package com.selbetra.gugs.network;

import com.selbetra.gugs.entity.MovableWheelchairEntity;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/// One validated input bitmask (0..31) for the wheelchair currently driven by the sender.
public record MovableWheelchairInputPayload(int entityId, int buttons) implements CustomPacketPayload {
    public static final Type<MovableWheelchairInputPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("gugs", "movable_wheelchair_input"));
    /**
     * Entity id is written first, then buttons, matching the record's component order.
     */
    public static final StreamCodec<ByteBuf, MovableWheelchairInputPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, MovableWheelchairInputPayload::entityId,
            ByteBufCodecs.VAR_INT, MovableWheelchairInputPayload::buttons,
            MovableWheelchairInputPayload::new);

    @Override
    public Type<MovableWheelchairInputPayload> type() {
        return TYPE;
    }

    public static void handle(MovableWheelchairInputPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Checks, in order: a real ServerPlayer that is not a FakePlayer, alive and not
            // spectating; buttons within 0..31, i.e. five bits (0b10110 = 22 passes, 32 fails);
            // the player's vehicle is a MovableWheelchairEntity whose id matches the packet and
            // whose driver is this player, so an id that names a different entity fails.
            if (context.player() instanceof ServerPlayer player && !(player instanceof FakePlayer)
                    && player.isAlive() && !player.isSpectator()
                    && payload.buttons >= 0 && payload.buttons <= 31
                    && player.getVehicle() instanceof MovableWheelchairEntity wheelchair
                    && wheelchair.getId() == payload.entityId && wheelchair.getDriver() == player) {
                wheelchair.acceptInput(player, payload.buttons);
            }
        });
    }
}
