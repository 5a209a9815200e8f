/*
 * Wires the battery registry into the server lifecycle. After each server tick it runs the
 * registry's tick and then the inheritance confirmation tick. When a player logs out it clears
 * that player's abandon confirmation, cooldowns and inheritance confirmation. Changing dimension
 * or respawning clears only pending inheritance, and a server stop clears all of this state.
 */
package com.selbetra.gugs.battery;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "gugs")
public final class BatteryRuntimeEvents {
    private BatteryRuntimeEvents() {
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // The same server is passed to get, to find the saved registry, and to tick, to reach the
        // levels and players.
        BatteryManager.get(event.getServer()).tick(event.getServer());
        BatteryInheritanceConfirmation.tick(event.getServer());
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        BatteryAbandonConfirmation.clear(event.getEntity().getUUID());
        BatteryInteractionCooldowns.clear(event.getEntity().getUUID());
        BatteryInheritanceConfirmation.clear(event.getEntity().getUUID());
    }

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        // Only the pending inheritance is dropped here, while abandon confirmations and cooldowns
        // remain.
        BatteryInheritanceConfirmation.clearPending(event.getEntity().getUUID());
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        BatteryInheritanceConfirmation.clearPending(event.getEntity().getUUID());
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        BatteryAbandonConfirmation.clearAll();
        BatteryInteractionCooldowns.clearAll();
        BatteryInheritanceConfirmation.clearAll();
    }
}
