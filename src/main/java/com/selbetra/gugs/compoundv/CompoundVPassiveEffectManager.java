/*
 * Grants or withdraws a fixed set of infinite effects with hidden particles for Compound V, and
 * records in the player's persistent data which effects it installed. update passes each effect
 * through updateEffect. On activation an effect is added unless an identical one, or one with a
 * higher amplifier, is already present. On deactivation an effect is removed only if its marker is
 * set and the current instance still has exactly the installed amplifier, infinite duration and
 * icon setting. clearMarkers drops the markers without touching any effects.
 */
package com.selbetra.gugs.compoundv;

import com.selbetra.gugs.effect.ModMobEffects;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

/**
 * Synchronises Compound V's passive advantages with ordinary Minecraft effects. Each effect installed
 * by this mod is tracked with a persistent marker, and only marked effects that still match what was
 * installed are removed on deactivation.
 */
public final class CompoundVPassiveEffectManager {
    /**
     * Each effect gets its own boolean key, made from this prefix plus the marker name, for
     * example gugs_compound_v_effect_resistance.
     */
    private static final String MARKER_PREFIX = "gugs_compound_v_effect_";
    /**
     * An amplifier of 254 shows as level 255 in game; it is used for resistance and strength.
     */
    private static final int MAX_EFFECT_AMPLIFIER = 254;

    private CompoundVPassiveEffectManager() {
    }

    public static void update(ServerPlayer player, boolean active) {
        updateEffect(player, ModMobEffects.COMPOUND_V_ACTIVATED, 0, "activated", active, false);
        updateEffect(player, MobEffects.NIGHT_VISION, 0, "night_vision", active, false);
        updateEffect(player, MobEffects.FIRE_RESISTANCE, 0, "fire_resistance", active, false);
        updateEffect(player, MobEffects.WATER_BREATHING, 0, "water_breathing", active, false);
        updateEffect(player, MobEffects.DAMAGE_RESISTANCE, MAX_EFFECT_AMPLIFIER, "resistance", active, false);
        updateEffect(player, MobEffects.DAMAGE_BOOST, MAX_EFFECT_AMPLIFIER, "strength", active, false);
    }

    private static void updateEffect(
            ServerPlayer player,
            Holder<MobEffect> effect,
            int amplifier,
            String markerName,
            boolean active,
            boolean showIcon
    ) {
        String marker = MARKER_PREFIX + markerName;

        if (active) {
            MobEffectInstance current = player.getEffect(effect);
            // An identical effect already present means there is nothing to do, and no marker is
            // rewritten.
            if (isMatchingEffect(current, amplifier, showIcon)) {
                return;
            }
            // A stronger effect from another source is left in place, and no new marker is written
            // for it here.
            if (current != null && current.getAmplifier() > amplifier) {
                return;
            }
            // Duration -1 makes the effect infinite; ambient and visible particles are both false.
            // The marker is written after the effect so that deactivation knows this mod supplied
            // it.
            player.addEffect(new MobEffectInstance(effect, -1, amplifier, false, false, showIcon));
            player.getPersistentData().putBoolean(marker, true);
        } else {
            boolean providedByCompoundV = player.getPersistentData().getBoolean(marker);
            if (!providedByCompoundV) {
                return;
            }

            MobEffectInstance current = player.getEffect(effect);
            // If the effect has since been replaced, for example by a finite one or one at another
            // level, it is kept. The marker is still dropped below, so a later deactivation will
            // not touch that effect.
            if (isMatchingEffect(current, amplifier, showIcon)) {
                player.removeEffect(effect);
            }
            player.getPersistentData().remove(marker);
        }
    }

    /**
     * All four conditions must hold; a null instance counts as no match.
     */
    private static boolean isMatchingEffect(MobEffectInstance instance, int amplifier, boolean showIcon) {
        return instance != null
                && instance.getAmplifier() == amplifier
                && instance.isInfiniteDuration()
                && instance.showIcon() == showIcon;
    }

    public static void clearMarkers(ServerPlayer player) {
        removeMarker(player, "activated");
        removeMarker(player, "night_vision");
        removeMarker(player, "fire_resistance");
        removeMarker(player, "water_breathing");
        removeMarker(player, "resistance");
        removeMarker(player, "strength");
    }

    private static void removeMarker(ServerPlayer player, String markerName) {
        player.getPersistentData().remove(MARKER_PREFIX + markerName);
    }
}
