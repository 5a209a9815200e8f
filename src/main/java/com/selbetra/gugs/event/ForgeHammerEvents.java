/*
 * After each server level tick, ForgeHammerAnvilManager is ticked for that level, and its state is
 * cleared when the server stops so none of it reaches a later server run in the same process.
 */
package com.selbetra.gugs.event;

import com.selbetra.gugs.hammer.ForgeHammerAnvilManager;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public final class ForgeHammerEvents {
  @SubscribeEvent
  public void onLevelTick(LevelTickEvent.Post event) {
    if (event.getLevel() instanceof ServerLevel serverLevel) {
      ForgeHammerAnvilManager.tick(serverLevel);
    }
  }

  @SubscribeEvent
  public void onServerStopped(ServerStoppedEvent event) {
    ForgeHammerAnvilManager.clear();
  }
}
