/*
 * Lets a sneaking player holding the wand in the main hand change its weather mode with the mouse
 * wheel. Scrolling up requests the next mode and scrolling down the previous one, both computed
 * from the mode stored on the held stack. The request goes to the server as a mode id, and the
 * scroll event is cancelled so it is not also used for the hotbar.
 */
package com.selbetra.gugs.client;

import com.selbetra.gugs.item.ElninasWandItem;
import com.selbetra.gugs.network.SetElninasWandModePayload;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "gugs", value = Dist.CLIENT)
public final class ElninasWandClientEvents {
    private ElninasWandClientEvents() {
    }

    @SubscribeEvent
    public static void onMouseScrolling(InputEvent.MouseScrollingEvent event) {
        Minecraft minecraft = Minecraft.getInstance();
        Player player = minecraft.player;
        if (player == null || !player.isShiftKeyDown()) {
            return;
        }

        ItemStack stack = player.getMainHandItem();
        if (!(stack.getItem() instanceof ElninasWandItem)) {
            return;
        }

        double scrollDelta = event.getScrollDeltaY();
        // A zero delta returns before cancelling, so such events reach other handlers unchanged.
        if (scrollDelta == 0.0D) {
            return;
        }

        ElninasWandItem.WeatherMode currentMode = ElninasWandItem.getMode(stack);
        ElninasWandItem.WeatherMode requestedMode = scrollDelta > 0.0D
                ? currentMode.next()
                : currentMode.previous();
        event.setCanceled(true);
        PacketDistributor.sendToServer(new SetElninasWandModePayload(requestedMode.getId()));
    }
}
