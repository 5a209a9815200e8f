/*
 * Keeps each server player's ascend and descend flight input in a static map keyed by UUID. set
 * stores a pair or removes the entry when both flags are false, get falls back to one shared
 * all-false state for absent players, and clear and clearAll drop entries.
 */
package com.selbetra.gugs.bee;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public final class BeeFlightInputManager {
    private static final InputState EMPTY = new InputState(false, false);
    private static final Map<UUID, InputState> INPUTS = new HashMap<>();

    private BeeFlightInputManager() {
    }

    /**
     * Only inputs with at least one key held are stored, so the map holds just active players and
     * get reports the rest as EMPTY.
     */
    public static void set(ServerPlayer player, boolean ascending, boolean descending) {
        if (!ascending && !descending) {
            clear(player);
            return;
        }

        INPUTS.put(player.getUUID(), new InputState(ascending, descending));
    }

    public static InputState get(ServerPlayer player) {
        return INPUTS.getOrDefault(player.getUUID(), EMPTY);
    }

    public static void clear(ServerPlayer player) {
        INPUTS.remove(player.getUUID());
    }

    public static void clearAll() {
        INPUTS.clear();
    }

    public record InputState(boolean ascending, boolean descending) {
    }
}
