/*
 * Carries the state of the ascend and descend keys from client to server for players using animal
 * charm flight. On the main thread, the handler stores the two flags in BeeFlightInputManager only
 * for real server players that currently support that flight. Fake players, and players without
 * the ability, have their stored input cleared instead, so a key held earlier cannot stay applied.
 */
package com.selbetra.gugs.network;

import com.selbetra.gugs.bee.BeeFlightInputManager;
import com.selbetra.gugs.bee.BeeTransformationAccess;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record BeeFlightInputPayload(boolean ascendPressed, boolean descendPressed) implements CustomPacketPayload {
    public static final Type<BeeFlightInputPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("gugs", "bee_flight_input")
    );

    /**
     * The flags are encoded as two booleans in field order, ascend first.
     */
    public static final StreamCodec<ByteBuf, BeeFlightInputPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, BeeFlightInputPayload::ascendPressed,
            ByteBufCodecs.BOOL, BeeFlightInputPayload::descendPressed,
            BeeFlightInputPayload::new
    );

    @Override
    public Type<BeeFlightInputPayload> type() {
        return TYPE;
    }

    public static void handle(BeeFlightInputPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player contextPlayer = context.player();
            if (!(contextPlayer instanceof ServerPlayer player)) {
                return;
            }

            if (player instanceof FakePlayer) {
                BeeFlightInputManager.clear(player);
                return;
            }

            // This cast relies on PlayerMixin adding BeeTransformationAccess to every Player.
            boolean supportsFlight = ((BeeTransformationAccess) player).gugs$supportsAnimalCharmFlight();
            if (!supportsFlight) {
                BeeFlightInputManager.clear(player);
                return;
            }

            BeeFlightInputManager.set(player, payload.ascendPressed(), payload.descendPressed());
        });
    }
}
