/*
 * Ties Compound V's survival effects to game events. Each handler returns at once unless the
 * entity is a server player whose UUID is in CompoundVActivationManager's active set. Harmful
 * effects are refused when applied and, every MAINTENANCE_INTERVAL ticks, stripped from the
 * player. Drowning damage, in-wall damage and all knockback are cancelled, and after each player
 * tick the player's air, food, saturation and exhaustion are reset.
 */
package com.selbetra.gugs.compoundv;

import java.util.ArrayList;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.food.FoodData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Enforces Compound V's survival advantages for active players: harmful effects are blocked and
 * periodically removed, drowning, suffocation and knockback are cancelled, and air and food are kept full.
 */
public final class CompoundVSurvivalEvents {
    /**
     * 20 ticks is one second at the normal tick rate. Because the check is tickCount modulo this
     * value, the sweep runs on ticks 0, 20, 40 and so on of the player's life.
     */
    private static final int MAINTENANCE_INTERVAL = 20;
    private static final int FOOD_LEVEL = 20;
    /**
     * Saturation below 10 is raised to 10, while a higher value is left unchanged.
     */
    private static final float MINIMUM_SATURATION = 10.0F;

    @SubscribeEvent
    public void onMobEffectApplicable(MobEffectEvent.Applicable event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !CompoundVActivationManager.isActive(player)) {
            return;
        }

        MobEffectInstance effectInstance = event.getEffectInstance();
        // Only the effect's category decides, so a harmful effect from any source is refused.
        // Effects that were already present before activation are handled by the periodic sweep in
        // onPlayerTick.
        if (effectInstance.getEffect().value().getCategory() != MobEffectCategory.HARMFUL) {
            return;
        }

        event.setResult(MobEffectEvent.Applicable.Result.DO_NOT_APPLY);
    }

    @SubscribeEvent
    public void onIncomingDamage(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !CompoundVActivationManager.isActive(player)) {
            return;
        }

        // Only these two damage types are cancelled; all other damage still reaches the player.
        if (event.getSource().is(DamageTypes.DROWN) || event.getSource().is(DamageTypes.IN_WALL)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onLivingKnockBack(LivingKnockBackEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !CompoundVActivationManager.isActive(player)) {
            return;
        }

        event.setCanceled(true);
    }

    @SubscribeEvent
    public void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !CompoundVActivationManager.isActive(player)) {
            return;
        }

        maintainAirSupply(player);
        maintainFood(player);

        // Air and food are refilled on every tick, while the harmful-effect sweep runs only once
        // per interval.
        if (player.tickCount % MAINTENANCE_INTERVAL == 0) {
            removeExistingHarmfulEffects(player);
        }
    }

    private static void maintainAirSupply(ServerPlayer player) {
        int maximumAir = player.getMaxAirSupply();
        if (player.getAirSupply() < maximumAir) {
            player.setAirSupply(maximumAir);
        }
    }

    /**
     * A food level of 20 is the vanilla maximum.
     */
    private static void maintainFood(ServerPlayer player) {
        FoodData foodData = player.getFoodData();
        if (foodData.getFoodLevel() < FOOD_LEVEL) {
            foodData.setFoodLevel(FOOD_LEVEL);
        }
        if (foodData.getSaturationLevel() < MINIMUM_SATURATION) {
            foodData.setSaturation(MINIMUM_SATURATION);
        }
        // Zeroing exhaustion on every tick stops it from building up and draining saturation or
        // food.
        if (foodData.getExhaustionLevel() > 0.0F) {
            foodData.setExhaustion(0.0F);
        }
    }

    private static void removeExistingHarmfulEffects(ServerPlayer player) {
        // The loop runs over a copy because removeEffect changes the player's active effect map
        // during iteration.
        for (MobEffectInstance effectInstance : new ArrayList<>(player.getActiveEffects())) {
            if (effectInstance.getEffect().value().getCategory() != MobEffectCategory.HARMFUL) {
                continue;
            }
            player.removeEffect(effectInstance.getEffect());
        }
    }
}
