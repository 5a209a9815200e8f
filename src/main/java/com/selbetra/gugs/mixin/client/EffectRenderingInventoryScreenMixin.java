/*
 * Hides the effects that Compound V grants in the background from the inventory screen's effect
 * list. The redirect replaces the active-effects lookup inside renderEffects. When the player has
 * COMPOUND_V_ACTIVATED, it returns a new list without entries matching the background pattern;
 * otherwise it returns the player's own collection unchanged. Only what is drawn changes, and the
 * player's real effects are left as they are.
 */
package com.selbetra.gugs.mixin.client;

import com.selbetra.gugs.effect.ModMobEffects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(EffectRenderingInventoryScreen.class)
public abstract class EffectRenderingInventoryScreenMixin {
    /**
     * This effect belongs to another mod's namespace and is matched by registry key, so no
     * compile-time reference to it is needed. If that effect is not registered, no instance
     * matches the key.
     */
    private static final ResourceKey<MobEffect> GUGS_APOTHIC_FLYING_EFFECT =
            ResourceKey.create(Registries.MOB_EFFECT, ResourceLocation.fromNamespaceAndPath("apothic_attributes", "flying"));

    @Redirect(
            method = "renderEffects",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/player/LocalPlayer;getActiveEffects()Ljava/util/Collection;"
            )
    )
    private Collection<MobEffectInstance> gugs$filterCompoundVBackendEffects(LocalPlayer player) {
        Collection<MobEffectInstance> original = player.getActiveEffects();
        if (!player.hasEffect(ModMobEffects.COMPOUND_V_ACTIVATED)) {
            return original;
        }

        // The original collection is copied into a new list rather than edited, and the list is
        // sized to the original because it can only shrink.
        List<MobEffectInstance> filtered = new ArrayList<>(original.size());
        for (MobEffectInstance instance : original) {
            if (!gugs$isCompoundVBackendEffect(instance)) {
                filtered.add(instance);
            }
        }

        return filtered;
    }

    private static boolean gugs$isCompoundVBackendEffect(MobEffectInstance instance) {
        // Only infinite-duration instances qualify, so a timed potion of the same effect and level
        // is still shown.
        if (!instance.isInfiniteDuration()) {
            return false;
        }

        Holder<MobEffect> effect = instance.getEffect();
        int amplifier = instance.getAmplifier();
        if (effect.equals(MobEffects.NIGHT_VISION)) {
            return amplifier == 0;
        }
        if (effect.equals(MobEffects.FIRE_RESISTANCE)) {
            return amplifier == 0;
        }
        if (effect.equals(MobEffects.WATER_BREATHING)) {
            return amplifier == 0;
        }
        if (effect.equals(MobEffects.DAMAGE_RESISTANCE)) {
            // Resistance and Strength are hidden only at amplifier 0xFE (254). Any other level,
            // for example Resistance at amplifier 1, stays visible.
            return amplifier == 0xFE;
        }
        if (effect.equals(MobEffects.DAMAGE_BOOST)) {
            return amplifier == 0xFE;
        }
        // Any other effect is shown unless it is the flying effect at amplifier 0.
        return effect.is(GUGS_APOTHIC_FLYING_EFFECT) && amplifier == 0;
    }
}
