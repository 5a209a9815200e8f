/*
 * Exposes each easy moneybag stack as an item handler capability when capabilities are registered.
 */
package com.selbetra.gugs.feature.moneybag;

import com.selbetra.gugs.item.ModItems;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

@EventBusSubscriber(modid = "gugs")
public final class MoneybagCapabilities {
    private MoneybagCapabilities() {}

    @SubscribeEvent
    public static void register(RegisterCapabilitiesEvent event) {
        // Each query builds a new handler that only wraps the stack, so it reads the bag's current
        // component data on every call.
        event.registerItem(
            Capabilities.ItemHandler.ITEM,
            (stack, context) -> new MoneybagItemHandler(stack),
            ModItems.EASY_MONEYBAG.get());
    }
}
