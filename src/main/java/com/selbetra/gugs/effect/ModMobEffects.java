/*
 * Declares the mod's deferred register of mob effects in the "gugs" namespace, which holds the
 * Compound V activated effect. register must hand the register to an event bus before registration
 * runs; after that, COMPOUND_V_ACTIVATED resolves.
 */
package com.selbetra.gugs.effect;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMobEffects {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, "gugs");

    /**
     * CompoundVPassiveEffectManager applies this holder as the visible "activated" marker effect.
     */
    public static final DeferredHolder<MobEffect, CompoundVActivatedEffect> COMPOUND_V_ACTIVATED =
            MOB_EFFECTS.register("compound_v_activated", CompoundVActivatedEffect::new);

    private ModMobEffects() {
    }

    public static void register(IEventBus eventBus) {
        MOB_EFFECTS.register(eventBus);
    }
}
