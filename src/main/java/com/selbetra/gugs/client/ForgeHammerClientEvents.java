/*
 * Toggles the held hammer's anvil-drop mode with sneak plus mouse wheel: scrolling up requests on
 * and scrolling down requests off, and the request is sent to the server.
 */
package com.selbetra.gugs.client;

import com.selbetra.gugs.item.ForgeHammerItem;
import com.selbetra.gugs.network.SetForgeHammerModePayload;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "gugs", value = Dist.CLIENT)
public final class ForgeHammerClientEvents {
    private ForgeHammerClientEvents() {
    }

    @SubscribeEvent
    public static void onMouseScrolling(InputEvent.MouseScrollingEvent event) {
        Minecraft minecraft = Minecraft.getInstance();
        Player player = minecraft.player;
        if (player == null || !player.isShiftKeyDown()) {
            return;
        }

        ItemStack mainHandStack = player.getMainHandItem();
        if (!(mainHandStack.getItem() instanceof ForgeHammerItem)) {
            return;
        }

        double scrollDelta = event.getScrollDeltaY();
        if (scrollDelta == 0.0D) {
            return;
        }

        boolean enabled = scrollDelta > 0.0D;
        boolean currentState = ForgeHammerItem.isAnvilDropModeEnabled(mainHandStack);
        // The scroll is cancelled even when the mode already matches, so the hotbar stays put, but
        // no packet is sent in that case.
        event.setCanceled(true);
        if (currentState == enabled) {
            return;
        }

        PacketDistributor.sendToServer(new SetForgeHammerModePayload(enabled));
    }
}
