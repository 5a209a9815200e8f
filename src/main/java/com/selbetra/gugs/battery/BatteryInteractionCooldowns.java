/*
 * Limits how often each player can trigger two battery interactions, status and abandon, keeping
 * one map per interaction from player ID to the game tick when the player may act again. A success
 * locks that interaction for 40 ticks. The maps are static and keep their entries until clear or
 * clearAll removes them.
 */
package com.selbetra.gugs.battery;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public final class BatteryInteractionCooldowns {
    private static final long COOLDOWN_TICKS = 40L;
    private static final Map<UUID, Long> STATUS_COOLDOWNS = new HashMap<>();
    private static final Map<UUID, Long> ABANDON_COOLDOWNS = new HashMap<>();

    private BatteryInteractionCooldowns() {
    }

    public static boolean tryAcquireStatus(ServerPlayer player) {
        return tryAcquire(STATUS_COOLDOWNS, player);
    }

    public static boolean tryAcquireAbandon(ServerPlayer player) {
        return tryAcquire(ABANDON_COOLDOWNS, player);
    }

    public static void clear(UUID playerId) {
        STATUS_COOLDOWNS.remove(playerId);
        ABANDON_COOLDOWNS.remove(playerId);
    }

    public static void clearAll() {
        STATUS_COOLDOWNS.clear();
        ABANDON_COOLDOWNS.clear();
    }

    private static boolean tryAcquire(Map<UUID, Long> cooldowns, ServerPlayer player) {
        UUID playerId = player.getUUID();
        // The overworld clock gives every dimension the same time base.
        long currentGameTime = player.server.overworld().getGameTime();
        // With no entry, the default is below any game time, so a player's first try always
        // succeeds.
        long availableAt = cooldowns.getOrDefault(playerId, Long.MIN_VALUE);
        if (currentGameTime < availableAt) {
            return false;
        }

        // Acquired at tick 100, the next success needs tick 140 or later.
        cooldowns.put(playerId, currentGameTime + COOLDOWN_TICKS);
        return true;
    }
}
