/*
 * Keeps a per-player pending request to abandon a battery and resolves it when the player clicks
 * the chat confirm or cancel command. request() is rate-limited through
 * BatteryInteractionCooldowns and clears any pending inheritance prompt, so at most one of the two
 * confirmations is pending for a player. It records the battery id and an expiry in server ticks,
 * then sends clickable messages that run the abandon confirm and cancel commands. confirm()
 * consumes the request, checks that it has not expired, and requires the player to hold that
 * battery and own it. Only after BatteryManager.abandon succeeds does it remove one item from the
 * stack.
 */
package com.selbetra.gugs.battery;

import com.selbetra.gugs.component.BatteryData;
import com.selbetra.gugs.component.ModDataComponents;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class BatteryAbandonConfirmation {
    /**
     * 600 server ticks, i.e. 30 seconds at 20 ticks per second.
     */
    private static final int EXPIRATION_TICKS = 20 * 30;
    /**
     * Keyed by player UUID, so a new request replaces the player's earlier one.
     */
    private static final Map<UUID, PendingRequest> REQUESTS = new HashMap<>();

    private BatteryAbandonConfirmation() {
    }

    public static void request(ServerPlayer player, UUID batteryId) {
        // Returns without any message when the cooldown is still active.
        if (!BatteryInteractionCooldowns.tryAcquireAbandon(player)) {
            return;
        }
        BatteryInheritanceConfirmation.clearPending(player.getUUID());
        // Expiry is stored as an absolute tick, e.g. a request at tick 1000 expires at 1600;
        // confirm's strict > check still accepts tick 1600 and rejects tick 1601.
        REQUESTS.put(player.getUUID(), new PendingRequest(batteryId, player.server.getTickCount() + EXPIRATION_TICKS));
        MutableComponent message = Component.translatable("message.gugs.battery.abandon_confirm")
                .withStyle(ChatFormatting.WHITE);
        message.append(Component.literal(" "));
        message.append(Component.translatable("message.gugs.battery.abandon_yes")
                .withStyle(style -> style.withColor(ChatFormatting.RED)
                        .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/gugs battery abandon confirm"))));
        message.append(Component.literal(" "));
        message.append(Component.translatable("message.gugs.battery.abandon_no")
                .withStyle(style -> style.withColor(ChatFormatting.GREEN)
                        .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/gugs battery abandon cancel"))));
        player.sendSystemMessage(message);
    }

    public static boolean confirm(ServerPlayer player) {
        // Removed before any check, so every confirm attempt uses up the request, including
        // attempts that fail.
        PendingRequest request = REQUESTS.remove(player.getUUID());
        if (request == null || player.server.getTickCount() > request.expiresAtTick()) {
            player.sendSystemMessage(Component.translatable("message.gugs.battery.abandon_expired"));
            return false;
        }
        // The battery must still be in the main hand or off hand, and the main hand is checked
        // first.
        ItemStack stack = findHeldBattery(player, request.batteryId());
        if (stack.isEmpty()) {
            player.sendSystemMessage(Component.translatable("message.gugs.battery.abandon_invalid"));
            return false;
        }
        BatteryData data = stack.get(ModDataComponents.BATTERY_DATA.get());
        // Fails without any message when the held battery belongs to someone else.
        if (data == null || !data.ownerId().equals(player.getUUID()) || !data.batteryId().equals(request.batteryId())) {
            return false;
        }
        // The manager abandons the record first, so the item is left untouched if abandoning
        // fails.
        boolean abandoned = BatteryManager.get(player.server).abandon(player.getUUID(), data.batteryId());
        if (!abandoned) {
            player.sendSystemMessage(Component.translatable("message.gugs.battery.abandon_invalid"));
            return false;
        }
        stack.shrink(1);
        // Marks the inventory dirty and broadcasts the menu so the client sees the removed item.
        player.getInventory().setChanged();
        player.inventoryMenu.broadcastChanges();
        player.sendSystemMessage(Component.translatable("message.gugs.battery.abandon_success"));
        return true;
    }

    /**
     * Sends the cancelled message even when nothing was pending.
     */
    public static void cancel(ServerPlayer player) {
        REQUESTS.remove(player.getUUID());
        player.sendSystemMessage(Component.translatable("message.gugs.battery.abandon_cancelled"));
    }

    /**
     * Silent removal, called from BatteryInheritanceConfirmation so the two kinds of request stay
     * mutually exclusive.
     */
    public static void clear(UUID playerId) {
        REQUESTS.remove(playerId);
    }

    public static void clearAll() {
        REQUESTS.clear();
    }

    /**
     * Returns the live stack rather than a copy, so confirm's shrink acts on the player's
     * inventory.
     */
    private static ItemStack findHeldBattery(ServerPlayer player, UUID batteryId) {
        ItemStack mainHand = player.getMainHandItem();
        if (matches(mainHand, batteryId)) {
            return mainHand;
        }
        ItemStack offHand = player.getOffhandItem();
        if (matches(offHand, batteryId)) {
            return offHand;
        }
        return ItemStack.EMPTY;
    }

    private static boolean matches(ItemStack stack, UUID batteryId) {
        BatteryData data = stack.get(ModDataComponents.BATTERY_DATA.get());
        return data != null && data.batteryId().equals(batteryId);
    }

    private record PendingRequest(UUID batteryId, int expiresAtTick) {
    }
}
