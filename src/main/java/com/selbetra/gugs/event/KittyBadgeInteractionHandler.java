/*
 * Handles sneak-using a living entity with the kitty badge in the main hand, capturing it through
 * KittyBadgeCaptureService. Both sides run the same checks. The client then cancels with SUCCESS
 * at once, while the server cancels only if the capture itself returns SUCCESS.
 */
package com.selbetra.gugs.event;

import com.selbetra.gugs.feature.kitty.KittyBadgeCaptureService;
import com.selbetra.gugs.item.KittyBadgeItem;
import com.selbetra.gugs.item.ModItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class KittyBadgeInteractionHandler {
  public void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
    if (event.getHand() != InteractionHand.MAIN_HAND || !event.getEntity().isShiftKeyDown()) {
      return;
    }

    ItemStack stack = event.getEntity().getMainHandItem();
    // Returns without acting for the wrong item, a target that is not living or not valid, a badge
    // already at MAX_PROGRESS, or a badge on cooldown.
    if (!stack.is(ModItems.KITTY_BADGE.get())
        || !(event.getTarget() instanceof LivingEntity target)
        || !KittyBadgeCaptureService.isValidTarget(target)
        || KittyBadgeItem.getProgress(stack) >= KittyBadgeCaptureService.MAX_PROGRESS
        || event.getEntity().getCooldowns().isOnCooldown(ModItems.KITTY_BADGE.get())) {
      return;
    }

    // The client does not run the capture; it only reports success and cancels the event so this
    // click is not handled further.
    if (event.getLevel().isClientSide()) {
      event.setCancellationResult(InteractionResult.SUCCESS);
      event.setCanceled(true);
      return;
    }

    if (event.getEntity() instanceof ServerPlayer player) {
      InteractionResult result = KittyBadgeCaptureService.capture(player, event.getHand(), target);
      // For any other result the event is left uncancelled, so normal interaction with the entity
      // still goes ahead.
      if (result == InteractionResult.SUCCESS) {
        event.setCancellationResult(result);
        event.setCanceled(true);
      }
    }
  }
}
