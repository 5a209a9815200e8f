/*
 * Prompts FTB Quests to re-run item detection when a player's money bag balances change. Once per
 * second per player, it totals balance snapshots by item id and compares them with the stored
 * totals. On a difference it schedules a detection after the quest file's detection delay. Each
 * tick fires a due detection, and logout and server stop drop all per-player state.
 */
package com.selbetra.gugs.compat.ftbquests;

import com.selbetra.gugs.feature.moneybag.MoneybagService;

import dev.ftb.mods.ftbquests.quest.ServerQuestFile;
import dev.ftb.mods.ftbquests.util.FTBQuestsInventoryListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class MoneybagFtbDetection {
    /**
     * Last totals per player, mapped from item id to count. An empty result removes the entry,
     * which matches the empty-map default used in the comparison.
     */
    private static final Map<UUID, Map<ResourceLocation, Long>> PREVIOUS = new HashMap<>();
    private static final Map<UUID, Long> DUE = new HashMap<>();

    private MoneybagFtbDetection() {
    }

    public static void register() {
        NeoForge.EVENT_BUS.addListener(MoneybagFtbDetection::tick);
        NeoForge.EVENT_BUS.addListener(MoneybagFtbDetection::logout);
        NeoForge.EVENT_BUS.addListener(MoneybagFtbDetection::stop);
    }

    private static void tick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !MoneybagService.canAct(player)) return;
        ServerQuestFile file = ServerQuestFile.INSTANCE;
        if (file == null) return;
        UUID id = player.getUUID();
        long now = player.level().getGameTime();
        if (player.tickCount % 20 == 0) {
            Map<ResourceLocation, Long> values = new HashMap<>();
            for (ItemStack stack : MoneybagService.balanceSnapshots(player)) {
                // Saturating sum so large balances cannot overflow
                values.merge(BuiltInRegistries.ITEM.getKey(stack.getItem()), (long) stack.getCount(), (a, b) ->
                    a + Math.min(Long.MAX_VALUE - a, b));
            }
            if (!values.equals(PREVIOUS.getOrDefault(id, Map.of()))) {
                if (values.isEmpty()) PREVIOUS.remove(id);
                else PREVIOUS.put(id, Map.copyOf(values));
                // The delay is held to 0–200 ticks, and merging with min keeps an earlier
                // deadline, so repeated changes can't postpone a pending detection. Example: with
                // a detection due at 1000, a change at 990 with delay 40 gives 1030, and 1000
                // stays.
                long delay = Mth.clamp(file.getDetectionDelay(), 0, 200);
                DUE.merge(id, now + delay, Math::min);
            }
        }
        Long due = DUE.get(id);
        // Fires on the first tick at or past the deadline and then clears it, so each scheduled
        // deadline triggers one detect call.
        if (due != null && now >= due) {
            DUE.remove(id);
            FTBQuestsInventoryListener.detect(player, ItemStack.EMPTY, 0L);
        }
    }

    private static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID id = event.getEntity().getUUID();
        PREVIOUS.remove(id);
        DUE.remove(id);
    }

    private static void stop(ServerStoppedEvent event) {
        PREVIOUS.clear();
        DUE.clear();
    }
}
