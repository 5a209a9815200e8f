/*
 * Handles a sneaking main-hand use of the kitty badge on a pig or cat, on the server side only.
 * Each gate that fails returns PASS. A successful capture discards the target, raises the progress
 * stored on the badge stack by one (up to MAX_PROGRESS) and starts an item cooldown. It then
 * pushes inventory changes to the client, swings the arm, awards the item-used stat and plays a
 * pickup sound at the target.
 */
package com.selbetra.gugs.feature.kitty;

import com.selbetra.gugs.item.KittyBadgeItem;
import com.selbetra.gugs.item.ModItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class KittyBadgeCaptureService {
    /**
     * Captures are refused once a badge holds this value, so one badge can record at most 16
     * captures (progress 15 becomes 16, and the next attempt passes).
     */
    public static final int MAX_PROGRESS = 16;
    /**
     * At the normal 20 ticks per second, this is one second between captures.
     */
    public static final int CAPTURE_COOLDOWN_TICKS = 20;

    private KittyBadgeCaptureService() {
    }

    public static boolean isValidTarget(LivingEntity target) {
        return target.getType() == EntityType.PIG || target.getType() == EntityType.CAT;
    }

    public static InteractionResult capture(Player player, InteractionHand hand, LivingEntity target) {
        // Off-hand uses and non-sneaking clicks return PASS, so ordinary interaction with the
        // animal goes ahead.
        if (hand != InteractionHand.MAIN_HAND || !player.isShiftKeyDown()) {
            return InteractionResult.PASS;
        }

        // A client-side player stops here, so every state change below happens on the server.
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResult.PASS;
        }

        ItemStack originalBadge = serverPlayer.getMainHandItem();
        if (!originalBadge.is(ModItems.KITTY_BADGE.get())) {
            return InteractionResult.PASS;
        }
        // The cooldown is keyed on the item, not the stack, so it blocks every kitty badge the
        // player holds.
        if (serverPlayer.getCooldowns().isOnCooldown(ModItems.KITTY_BADGE.get())) {
            return InteractionResult.PASS;
        }
        if (!target.isAlive() || target.isRemoved() || !isValidTarget(target)) {
            return InteractionResult.PASS;
        }

        int oldProgress = KittyBadgeItem.getProgress(originalBadge);
        if (oldProgress >= MAX_PROGRESS) {
            return InteractionResult.PASS;
        }

        // Re-reads the main hand and requires the very same stack object, still non-empty and
        // still a badge, before anything is changed.
        ItemStack currentBadge = serverPlayer.getMainHandItem();
        if (currentBadge != originalBadge || currentBadge.isEmpty() || !currentBadge.is(ModItems.KITTY_BADGE.get())) {
            return InteractionResult.PASS;
        }

        // Progress is written before the removal so that the check below can restore the old value
        // if the entity stays in the world.
        KittyBadgeItem.setProgress(currentBadge, oldProgress + 1);
        target.remove(Entity.RemovalReason.DISCARDED);
        // Roll the progress back if the entity could not be removed
        if (!target.isRemoved()) {
            KittyBadgeItem.setProgress(currentBadge, oldProgress);
            return InteractionResult.PASS;
        }

        // The cooldown, sync, animation, stat and sound run only after the removal is confirmed.
        serverPlayer.getCooldowns().addCooldown(ModItems.KITTY_BADGE.get(), CAPTURE_COOLDOWN_TICKS);
        serverPlayer.inventoryMenu.broadcastChanges();
        // An open container screen has its own menu, so it is broadcast as well to keep the shown
        // slots current.
        if (serverPlayer.containerMenu != serverPlayer.inventoryMenu) {
            serverPlayer.containerMenu.broadcastChanges();
        }
        // Passing true sends the swing animation to the capturing player's own client as well.
        serverPlayer.swing(InteractionHand.MAIN_HAND, true);
        serverPlayer.awardStat(Stats.ITEM_USED.get(ModItems.KITTY_BADGE.get()));
        // A null player means the sound goes to every nearby listener, including the capturer.
        serverPlayer.serverLevel().playSound(
                null,
                target.getX(),
                target.getY(),
                target.getZ(),
                SoundEvents.ITEM_PICKUP,
                SoundSource.PLAYERS,
                0.8F,
                1.0F
        );
        return InteractionResult.SUCCESS;
    }
}
