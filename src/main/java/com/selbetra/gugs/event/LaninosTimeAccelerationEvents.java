/*
 * Drives LaninosTimeAccelerationManager. On each server tick it ticks the server's manager with
 * the overworld. When a player logs in or changes dimension, it synchronizes that player only if
 * the player is now in the overworld; players in other dimensions are skipped.
 */
package com.selbetra.gugs.event;

import com.selbetra.gugs.feature.laninos.LaninosTimeAccelerationManager;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class LaninosTimeAccelerationEvents {
  public void onServerTick(ServerTickEvent.Post event) {
    ServerLevel overworld = event.getServer().overworld();
    LaninosTimeAccelerationManager.get(event.getServer()).tick(overworld);
  }

  public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
    synchronizePlayerIfInOverworld(event);
  }

  public void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
    synchronizePlayerIfInOverworld(event);
  }

  private void synchronizePlayerIfInOverworld(PlayerEvent event) {
    if (event.getEntity() instanceof ServerPlayer player) {
      // player.level() is the dimension the player is in when the event is handled, so after a
      // dimension change it is the player's current dimension that counts.
      if (!player.level().dimension().equals(Level.OVERWORLD)) {
        return;
      }
      LaninosTimeAccelerationManager.get(player.getServer()).synchronizeWithPlayer(player);
    }
  }
}
