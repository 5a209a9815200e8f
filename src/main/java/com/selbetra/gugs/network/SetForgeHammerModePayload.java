/*
 * Client request to turn the anvil drop mode of a ForgeHammerItem in the main hand on or off. On
 * the main thread, the handler requires the player to be sneaking and holding the hammer. It then
 * writes the requested flag to the stack and reports the new state on the action bar, green for on
 * and red for off. Unlike the wand payloads, it neither skips fake players nor skips an unchanged
 * value, so every accepted packet rewrites the flag and shows the message.
 */
package com.selbetra.gugs.network;

import com.selbetra.gugs.item.ForgeHammerItem;

import net.minecraft.ChatFormatting;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SetForgeHammerModePayload(boolean enabled) implements CustomPacketPayload {
    public static final Type<SetForgeHammerModePayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("gugs", "set_forge_hammer_mode")
    );

    /**
     * The codec is typed on RegistryFriendlyByteBuf, but the only thing it writes is one boolean.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SetForgeHammerModePayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL,
                    SetForgeHammerModePayload::enabled,
                    SetForgeHammerModePayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SetForgeHammerModePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            // Sneaking is read from the server's own copy of the player, so the request counts
            // only while the server also sees the player crouching.
            if (!player.isShiftKeyDown()) {
                return;
            }

            ItemStack mainHandStack = player.getMainHandItem();
            if (!(mainHandStack.getItem() instanceof ForgeHammerItem)) {
                return;
            }

            // The flag is stored on this stack, so it travels with the item rather than with the
            // player.
            ForgeHammerItem.setAnvilDropModeEnabled(mainHandStack, payload.enabled());
            MutableComponent message =
                    Component.translatable("message.gugs.forge_hammer.anvil_mode")
                            .withStyle(ChatFormatting.WHITE)
                            .append(payload.enabled()
                                    ? Component.translatable("message.gugs.forge_hammer.mode_on").withStyle(ChatFormatting.GREEN)
                                    : Component.translatable("message.gugs.forge_hammer.mode_off").withStyle(ChatFormatting.RED));

            player.displayClientMessage(message, true);
        });
    }
}
