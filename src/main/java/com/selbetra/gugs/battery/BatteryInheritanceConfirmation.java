/*
 * Keeps, for each player, a pending request to bind their existing battery record to an unbound
 * battery block entity, plus a prompt cooldown. Both are timed in wall-clock milliseconds from
 * Util.getMillis. request() checks that the player may interact with the block, stores a random
 * token together with the dimension, position and a weak reference to the block, and sends
 * clickable confirm and cancel commands that carry the token. confirm() takes the request only if
 * the token matches, repeats every check against the live block, and then calls
 * BatteryManager.inherit. tick() purges expired requests and cooldowns once a second, and each
 * kind of confirmation clears the player's pending request of the other kind.
 */
package com.selbetra.gugs.battery;

import com.selbetra.gugs.blockentity.BatteryBlockEntity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.util.FakePlayer;

public final class BatteryInheritanceConfirmation {
    /**
     * Requests are valid for 30 seconds, and a new prompt is allowed only 6 seconds after the
     * previous one.
     */
    private static final long EXPIRATION_MILLIS = 30_000L;
    private static final long PROMPT_COOLDOWN_MILLIS = 6_000L;
    private static final Map<UUID, PendingRequest> REQUESTS = new HashMap<>();
    private static final Map<UUID, Long> PROMPT_COOLDOWNS = new HashMap<>();

    private BatteryInheritanceConfirmation() {
    }

    public static boolean request(ServerPlayer player, BatteryBlockEntity target) {
        if (!canInteract(player, target)) {
            return false;
        }
        BatteryManager.BatteryRecord record = BatteryManager.get(player.server).getRecord(player.getUUID());
        long now = Util.getMillis();
        // A missing cooldown falls back to Long.MIN_VALUE, so it never blocks; e.g. after a prompt
        // at 10000 ms the next one is allowed from 16000 ms.
        if (record == null || now < PROMPT_COOLDOWNS.getOrDefault(player.getUUID(), Long.MIN_VALUE)) {
            return false;
        }
        // The token ties each clickable command to this exact prompt, so a click on an older
        // prompt does not match a newer request.
        UUID token = UUID.randomUUID();
        REQUESTS.put(player.getUUID(), new PendingRequest(
                token,
                record.batteryId(),
                player.serverLevel().dimension(),
                target.getBlockPos().immutable(),
                new WeakReference<>(target),
                now + EXPIRATION_MILLIS
        ));
        PROMPT_COOLDOWNS.put(player.getUUID(), now + PROMPT_COOLDOWN_MILLIS);
        // Drops any pending abandon request so that only this confirmation is open.
        BatteryAbandonConfirmation.clear(player.getUUID());
        player.sendSystemMessage(Component.translatable("message.gugs.battery.inherit_bound").withStyle(ChatFormatting.WHITE));
        player.sendSystemMessage(Component.translatable("message.gugs.battery.inherit_confirm")
                .withStyle(ChatFormatting.WHITE)
                .append(Component.translatable("message.gugs.battery.inherit_yes")
                        .withStyle(style -> style.withColor(ChatFormatting.GREEN)
                                .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/gugs battery inherit confirm " + token))))
                .append(Component.literal(" "))
                .append(Component.translatable("message.gugs.battery.inherit_no")
                        .withStyle(style -> style.withColor(ChatFormatting.RED)
                                .withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/gugs battery inherit cancel " + token)))));
        return true;
    }

    public static boolean confirm(ServerPlayer player, UUID token) {
        PendingRequest request = takeRequest(player, token);
        if (request == null) {
            return false;
        }
        BatteryBlockEntity target = request.target().get();
        // The cheap identity checks come first, and inherit runs last, so it is only attempted
        // once the dimension, the live reference, the position and the interaction checks have all
        // passed.
        if (!player.serverLevel().dimension().equals(request.dimension())
                || target == null
                || !target.getBlockPos().equals(request.position())
                || !canInteract(player, target)
                || !BatteryManager.get(player.server).inherit(player.getUUID(), request.batteryId(), target)) {
            player.sendSystemMessage(Component.translatable("message.gugs.battery.inherit_invalid"));
            return false;
        }
        BatteryAbandonConfirmation.clear(player.getUUID());
        player.sendSystemMessage(Component.translatable("message.gugs.battery.inherit_success"));
        return true;
    }

    /**
     * Like confirm, it goes through takeRequest, so a stale or mismatched token gets the expired
     * message.
     */
    public static boolean cancel(ServerPlayer player, UUID token) {
        if (takeRequest(player, token) == null) {
            return false;
        }
        player.sendSystemMessage(Component.translatable("message.gugs.battery.inherit_cancelled"));
        return true;
    }

    /**
     * A mismatched token only reads the map, so the player's current request survives; a matching
     * token removes the request before the expiry check, so an expired request is discarded.
     */
    private static PendingRequest takeRequest(ServerPlayer player, UUID token) {
        PendingRequest request = REQUESTS.get(player.getUUID());
        if (request == null || !request.token().equals(token)) {
            player.sendSystemMessage(Component.translatable("message.gugs.battery.inherit_expired"));
            return null;
        }
        REQUESTS.remove(player.getUUID());
        // Uses >=, so a request expires at exactly expiresAtMillis.
        if (Util.getMillis() >= request.expiresAtMillis()) {
            player.sendSystemMessage(Component.translatable("message.gugs.battery.inherit_expired"));
            return null;
        }
        return request;
    }

    private static boolean canInteract(ServerPlayer player, BatteryBlockEntity target) {
        // Rejects fake players, dead players, spectators, removed or already bound targets, and
        // targets in a different level from the player.
        if (player instanceof FakePlayer || !player.isAlive() || player.isSpectator() || target.isRemoved()
                || target.isBound() || target.getLevel() != player.serverLevel()) {
            return false;
        }
        BlockPos pos = target.getBlockPos();
        // The chunk check comes first and short-circuits the rest; then the player must be within
        // reach with no extra margin and allowed by the level to interact, and the block entity at
        // that position must be this same instance.
        return player.serverLevel().hasChunk(SectionPos.blockToSectionCoord(pos.getX()), SectionPos.blockToSectionCoord(pos.getZ()))
                && player.canInteractWithBlock(pos, 0.0)
                && player.serverLevel().mayInteract(player, pos)
                && player.serverLevel().getBlockEntity(pos) == target;
    }

    public static void tick(MinecraftServer server) {
        // Runs only on ticks divisible by 20, i.e. once per second.
        if (server.getTickCount() % 20 != 0) {
            return;
        }
        long now = Util.getMillis();
        REQUESTS.values().removeIf(request -> now >= request.expiresAtMillis());
        PROMPT_COOLDOWNS.values().removeIf(expiresAt -> now >= expiresAt);
    }

    /**
     * Leaves the prompt cooldown in place, unlike clear.
     */
    public static void clearPending(UUID playerId) {
        REQUESTS.remove(playerId);
    }

    public static void clear(UUID playerId) {
        clearPending(playerId);
        PROMPT_COOLDOWNS.remove(playerId);
    }

    public static void clearAll() {
        REQUESTS.clear();
        PROMPT_COOLDOWNS.clear();
    }

    /**
     * The dimension and position are stored separately so confirm can check that the weakly held
     * block entity is still the one at the prompted place.
     */
    private record PendingRequest(UUID token, UUID batteryId, ResourceKey<Level> dimension, BlockPos position, WeakReference<BatteryBlockEntity> target, long expiresAtMillis) {
    }
}
