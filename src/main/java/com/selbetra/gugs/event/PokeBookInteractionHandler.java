package com.selbetra.gugs.event;

import com.selbetra.gugs.feature.pokebook.PokeBookCaptureService;
import com.selbetra.gugs.item.ModItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Captures before the entity's own interaction runs, so villagers, tamed mobs and mounts can be
 * captured instead of opening trades or being ridden.
 */
public final class PokeBookInteractionHandler {
  public void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
    ItemStack stack = event.getEntity().getMainHandItem();
    if (event.getHand() != InteractionHand.MAIN_HAND
        || !stack.is(ModItems.POKE_BOOK.get())
        || !(event.getTarget() instanceof LivingEntity target)) {
      return;
    }

    if (event.getLevel().isClientSide()) {
      event.setCancellationResult(InteractionResult.SUCCESS);
      event.setCanceled(true);
      return;
    }

    if (event.getEntity() instanceof ServerPlayer player) {
      // Capture starts its cooldown first, so a result that falls through to the item would fail
      // silently; every result but PASS ends the interaction here.
      InteractionResult result = PokeBookCaptureService.capture(player, event.getHand(), target);
      if (result != InteractionResult.PASS) {
        event.setCancellationResult(result);
        event.setCanceled(true);
      }
    }
  }
}
