/*
 * Client-to-server request to perform a tank interaction in an open auto generator menu,
 * identified by the block's position. The handler runs on the main thread. It forwards to the menu
 * only when the sender is a server player whose open menu is an AutoGeneratorMenu at the same
 * position; any mismatch drops the request silently.
 */
package com.selbetra.gugs.network;

import com.selbetra.gugs.menu.AutoGeneratorMenu;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record AutoGeneratorTankInteractionPayload(BlockPos blockPos) implements CustomPacketPayload {
    public static final Type<AutoGeneratorTankInteractionPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("gugs", "auto_generator_tank_interaction")
    );

    /**
     * The position travels as BlockPos's packed long, and decode unpacks it with BlockPos.of, so
     * both sides use the same packing.
     */
    public static final StreamCodec<ByteBuf, AutoGeneratorTankInteractionPayload> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public AutoGeneratorTankInteractionPayload decode(ByteBuf buffer) {
            return new AutoGeneratorTankInteractionPayload(BlockPos.of(buffer.readLong()));
        }

        @Override
        public void encode(ByteBuf buffer, AutoGeneratorTankInteractionPayload payload) {
            buffer.writeLong(payload.blockPos().asLong());
        }
    };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(AutoGeneratorTankInteractionPayload payload, IPayloadContext context) {
        // Payload handlers are invoked on the network thread, so the work is queued onto the main
        // thread before menus or players are touched.
        context.enqueueWork(() -> {
            Player contextPlayer = context.player();
            if (!(contextPlayer instanceof ServerPlayer serverPlayer)) {
                return;
            }

            AbstractContainerMenu containerMenu = serverPlayer.containerMenu;
            if (!(containerMenu instanceof AutoGeneratorMenu menu)) {
                return;
            }

            // Comparing positions makes a stale packet do nothing, for example one sent for a
            // generator the player has since closed or left.
            if (!menu.getBlockPos().equals(payload.blockPos())) {
                return;
            }

            menu.handleTankInteraction(serverPlayer);
        });
    }
}
