/*
 * Handles a server player's death: the first hand holding a Strange Kitty loses one, the death is
 * cancelled, and the player is restored with set health, fresh effects and a client notification
 * payload.
 */
package com.selbetra.gugs.event;

import com.selbetra.gugs.item.ModItems;
import com.selbetra.gugs.network.StrangeKittyActivationPayload;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * A Strange Kitty held in either hand saves its holder from death the way a totem does.
 */
public final class StrangeKittyEvents {
    private StrangeKittyEvents() {
    }

    public static void onLivingDeath(LivingDeathEvent event) {
        // Only server players are covered, so other living entities die as usual.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // values() runs main hand then off hand, so when both hands hold a kitty the main-hand one
        // is used.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.getItemInHand(hand);
            if (!stack.is(ModItems.STRANGE_KITTY.get())) {
                continue;
            }
            // Cancelling the death event keeps the player alive, and the health is then raised to
            // one heart's half.
            event.setCanceled(true);
            player.awardStat(Stats.ITEM_USED.get(ModItems.STRANGE_KITTY.get()));
            stack.shrink(1);
            player.setHealth(1.0F);
            // All effects are cleared before the new ones are added, so the new ones survive.
            player.removeAllEffects();
            player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 900, 1));
            player.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 100, 1));
            player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 800, 0));
            PacketDistributor.sendToPlayer(player, StrangeKittyActivationPayload.INSTANCE);
            // Returning here uses only one kitty per death.
            return;
        }
    }
}
