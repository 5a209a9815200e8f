/*
 * Client handlers for the wand: shift plus the mouse wheel, with the wand in the main hand, asks
 * the server to switch its time mode, and each client tick applies the day time computed from
 * synced acceleration state. With no level loaded, or outside the overworld, that state is cleared
 * instead.
 */
package com.selbetra.gugs.client;

import com.selbetra.gugs.item.LaninosWandItem;
import com.selbetra.gugs.network.SetLaninosWandModePayload;
import com.selbetra.gugs.network.SyncLaninosTimeAccelerationPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "gugs", value = Dist.CLIENT)
public final class LaninosWandClientEvents {
    private LaninosWandClientEvents() {
    }

    @SubscribeEvent
    public static void onMouseScrolling(final InputEvent.MouseScrollingEvent event) {
        final Minecraft minecraft = Minecraft.getInstance();
        final Player player = minecraft.player;
        // Without shift held the scroll is left alone, so normal hotbar scrolling still works.
        if (player == null || !player.isShiftKeyDown()) {
            return;
        }

        final ItemStack stack = player.getMainHandItem();
        if (!(stack.getItem() instanceof LaninosWandItem)) {
            return;
        }

        final double scrollDelta = event.getScrollDeltaY();
        if (scrollDelta == 0.0D) {
            return;
        }

        final LaninosWandItem.TimeMode currentMode = LaninosWandItem.getMode(stack);
        // Wheel up moves to the next mode and wheel down to the previous; the stack is not changed
        // here, only the request is sent by id.
        final LaninosWandItem.TimeMode requestedMode = scrollDelta > 0.0D ? currentMode.next() : currentMode.previous();

        // Cancelling stops the same scroll from also changing the selected hotbar slot.
        event.setCanceled(true);
        PacketDistributor.sendToServer(new SetLaninosWandModePayload(requestedMode.getId()));
    }

    @SubscribeEvent
    public static void onClientTick(final ClientTickEvent.Post event) {
        final ClientLevel level = Minecraft.getInstance().level;
        if (level == null) {
            SyncLaninosTimeAccelerationPayload.clearClientState();
            return;
        }

        if (!level.dimension().equals(Level.OVERWORLD)) {
            SyncLaninosTimeAccelerationPayload.clearClientState();
            return;
        }

        final Long dayTime = SyncLaninosTimeAccelerationPayload.advanceClientTime();
        // Null means there is no time to apply this tick.
        if (dayTime != null) {
            level.setDayTime(dayTime);
        }
    }
}
