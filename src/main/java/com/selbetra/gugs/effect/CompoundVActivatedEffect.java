package com.selbetra.gugs.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Visual state marker for Compound V. It has no built-in behaviour; the concrete advantages are
 * applied by {@link com.selbetra.gugs.compoundv.CompoundVPassiveEffectManager}.
 */
public final class CompoundVActivatedEffect extends MobEffect {
    public CompoundVActivatedEffect() {
        // BENEFICIAL keeps this marker out of the harmful-effect blocking and sweeping in
        // CompoundVSurvivalEvents.
        super(MobEffectCategory.BENEFICIAL, 0xD92B2B);
    }
}
