/*
 * Wipes the in-memory Compound V activation flag when a player logs in or out, when a player
 * object is cloned, and when the server stops, so activation has to be set again after any of
 * these.
 */
package com.selbetra.gugs.compoundv;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

public final class CompoundVLifecycleEvents {
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            CompoundVActivationManager.clear(player);
        }
    }

    public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            CompoundVActivationManager.clear(player);
        }
    }

    /**
     * Both the old and the new player object are cleared by UUID, which covers the copies made on
     * respawn and on returning from the End.
     */
    public void onPlayerClone(PlayerEvent.Clone event) {
        CompoundVActivationManager.clear(event.getOriginal());
        CompoundVActivationManager.clear(event.getEntity());
    }

    public void onServerStopped(ServerStoppedEvent event) {
        CompoundVActivationManager.clearAll();
    }
}
