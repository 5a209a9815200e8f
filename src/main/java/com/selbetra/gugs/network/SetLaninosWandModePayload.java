/*
 * Client request to switch the time mode stored on the LaninosWandItem in the main hand. The
 * handler runs on the main thread and drops the packet for fake players, when the player is not
 * sneaking, or when the main hand holds another item. It also drops it when the id does not
 * round-trip through TimeMode.byId, or when the mode is already set. Otherwise it stores the mode
 * on the stack and names it on the action bar.
 */
package com.selbetra.gugs.network;

import com.selbetra.gugs.item.LaninosWandItem;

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

public record SetLaninosWandModePayload(int modeId) implements CustomPacketPayload {
    public static final Type<SetLaninosWandModePayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("gugs", "set_laninos_wand_mode")
    );

    /**
     * As a VarInt the id can be any int, so the handler must check it before use.
     */
    public static final StreamCodec<ByteBuf, SetLaninosWandModePayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, SetLaninosWandModePayload::modeId,
            SetLaninosWandModePayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SetLaninosWandModePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player instanceof FakePlayer) {
                return;
            }
            if (!player.isShiftKeyDown()) {
                return;
            }

            ItemStack stack = player.getMainHandItem();
            if (!(stack.getItem() instanceof LaninosWandItem)) {
                return;
            }

            LaninosWandItem.TimeMode requestedMode = LaninosWandItem.TimeMode.byId(payload.modeId());
            // Only an id that byId resolves back to itself is accepted. Any id that comes back as
            // a different mode is rejected rather than applied.
            if (requestedMode.getId() != payload.modeId()) {
                return;
            }

            LaninosWandItem.TimeMode currentMode = LaninosWandItem.getMode(stack);
            // An unchanged mode leaves the stack untouched and sends no message.
            if (currentMode == requestedMode) {
                return;
            }

            LaninosWandItem.setMode(stack, requestedMode);
            // The true flag routes the message to the action bar, with the mode's name in gray
            // after the white prefix.
            player.displayClientMessage(
                    Component.translatable("message.gugs.laninos_wand.mode_changed")
                            .withStyle(ChatFormatting.WHITE)
                            .append(requestedMode.getDisplayName().copy().withStyle(ChatFormatting.GRAY)),
                    true
            );
        });
    }
}
