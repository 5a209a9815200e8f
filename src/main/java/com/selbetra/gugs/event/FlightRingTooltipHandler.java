/*
 * Adds tooltip lines to the flight ring only. The first line is three translated parts, styled
 * white, yellow and white. A gray requirement line follows when the "curios" or
 * "apothic_attributes" mod is not loaded.
 */
package com.selbetra.gugs.event;

import com.selbetra.gugs.item.ModItems;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public class FlightRingTooltipHandler {

    @SubscribeEvent
    public void onItemTooltip(ItemTooltipEvent event) {
        // Returns at once for every other item, so the handler costs little on all other tooltips.
        if (!event.getItemStack().is(ModItems.FLIGHT_RING.get())) return;

        Component line = Component.empty()
                .append(Component.translatable("tooltip.gugs.flight_ring.equip")
                        .withStyle(ChatFormatting.WHITE))
                .append(Component.translatable("tooltip.gugs.flight_ring.slot")
                        .withStyle(ChatFormatting.YELLOW))
                .append(Component.translatable("tooltip.gugs.flight_ring.effect")
                        .withStyle(ChatFormatting.WHITE));

        event.getToolTip().add(line);

        boolean curiosLoaded = ModList.get().isLoaded("curios");
        boolean apothicLoaded = ModList.get().isLoaded("apothic_attributes");
        // The requirement line is left out only when both mods are loaded.
        if (!curiosLoaded || !apothicLoaded) {
            event.getToolTip().add(Component.translatable("tooltip.gugs.flight_ring.requirement")
                    .withStyle(ChatFormatting.GRAY));
        }
    }
}
