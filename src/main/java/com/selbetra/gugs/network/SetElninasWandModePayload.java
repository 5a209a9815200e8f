/*
 * Client request to switch the weather mode stored on the ElninasWandItem held in the main hand.
 * On the main thread, the handler ignores fake players, players who are not sneaking, and a main
 * hand that is not the wand. It also ignores ids that do not map back to themselves and a mode
 * equal to the current one. Otherwise it writes the mode to the stack and shows the change on the
 * action bar.
 */
package com.selbetra.gugs.network;

import com.selbetra.gugs.item.ElninasWandItem;

import io.netty.buffer.ByteBuf;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SetElninasWandModePayload(int modeId) implements CustomPacketPayload {
    public static final Type<SetElninasWandModePayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("gugs", "set_elninas_wand_mode")
    );

    /**
     * The mode id is a VarInt, so any int can arrive, including negative or out-of-range values.
     */
    public static final StreamCodec<ByteBuf, SetElninasWandModePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, SetElninasWandModePayload::modeId,
            SetElninasWandModePayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SetElninasWandModePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player instanceof FakePlayer) {
                return;
            }
            if (!player.isShiftKeyDown()) {
                return;
            }

            ItemStack stack = player.getMainHandItem();
            if (!(stack.getItem() instanceof ElninasWandItem)) {
                return;
            }

            ElninasWandItem.WeatherMode requestedMode = ElninasWandItem.WeatherMode.byId(payload.modeId());
            // Requiring the resolved mode's id to equal the sent id means only an exact match is
            // applied. Whatever byId returns for any other id is discarded.
            if (requestedMode.getId() != payload.modeId()) {
                return;
            }

            ElninasWandItem.WeatherMode currentMode = ElninasWandItem.getMode(stack);
            // Skipping an unchanged mode avoids rewriting the stack and repeating the message.
            if (currentMode == requestedMode) {
                return;
            }

            ElninasWandItem.setMode(stack, requestedMode);
            // Passing true shows the text on the action bar instead of in chat. The mode name is
            // appended in gray after the white prefix.
            player.displayClientMessage(
                    Component.translatable("message.gugs.elninas_wand.mode_changed")
                            .withStyle(ChatFormatting.WHITE)
                            .append(requestedMode.getDisplayName().copy().withStyle(ChatFormatting.GRAY)),
                    true
            );
        });
    }
}
