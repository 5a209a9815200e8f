package com.selbetra.gugs.compoundv;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Keeps the server-side activation state for Compound V. The state lives only in memory and is cleared
 * on login, logout, player cloning and server shutdown.
 */
public final class CompoundVActivationManager {
    /**
     * Keyed by UUID, so a player who never activated is simply absent and reads as inactive.
     */
    private static final Set<UUID> ACTIVE_PLAYERS = new HashSet<>();

    private CompoundVActivationManager() {
    }

    /**
     * Adding an existing UUID or removing a missing one changes nothing, so repeated calls are
     * harmless.
     */
    public static void setActive(ServerPlayer player, boolean active) {
        if (active) {
            ACTIVE_PLAYERS.add(player.getUUID());
        } else {
            ACTIVE_PLAYERS.remove(player.getUUID());
        }
    }

    public static boolean isActive(Player player) {
        return ACTIVE_PLAYERS.contains(player.getUUID());
    }

    public static void clear(Player player) {
        ACTIVE_PLAYERS.remove(player.getUUID());
    }

    public static void clearAll() {
        ACTIVE_PLAYERS.clear();
    }
}
