/*
 * Clears each player's bee flight input held in BeeFlightInputManager at login, logout and player
 * clone, and clears all of it when the server stops, so no ascend or descend state carries over.
 * Per-player clearing also removes two legacy persistent-data tags.
 */
package com.selbetra.gugs.event;

import com.selbetra.gugs.bee.BeeFlightInputManager;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

public final class BeeFlightLifecycleEvents {
  /**
   * These keys in the player's persistent data are only removed here, never read or written.
   */
  private static final String LEGACY_ASCEND_TAG = "gugs_bee_flight_ascend";
  private static final String LEGACY_DESCEND_TAG = "gugs_bee_flight_descend";

  public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
    if (event.getEntity() instanceof ServerPlayer player) {
      BeeFlightInputManager.clear(player);
      clearLegacyInput(player);
    }
  }

  public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
    if (event.getEntity() instanceof ServerPlayer player) {
      BeeFlightInputManager.clear(player);
      clearLegacyInput(player);
    }
  }

  public void onPlayerClone(PlayerEvent.Clone event) {
    // A clone makes a separate ServerPlayer, so input is cleared on both the old and the new
    // object; legacy tags are removed only from the new one.
    if (event.getOriginal() instanceof ServerPlayer original) {
      BeeFlightInputManager.clear(original);
    }
    if (event.getEntity() instanceof ServerPlayer player) {
      BeeFlightInputManager.clear(player);
      clearLegacyInput(player);
    }
  }

  public void onServerStopped(ServerStoppedEvent event) {
    BeeFlightInputManager.clearAll();
  }

  private static void clearLegacyInput(ServerPlayer player) {
    player.getPersistentData().remove(LEGACY_ASCEND_TAG);
    player.getPersistentData().remove(LEGACY_DESCEND_TAG);
  }
}
