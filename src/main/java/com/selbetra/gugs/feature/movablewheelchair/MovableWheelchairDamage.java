/*
 * Applies a driver's ram damage to a target through a private DamageSource subclass that this
 * class's event listeners recognise. hurt() wraps the driver's player-attack source in an
 * ImpactSource and calls target.hurt with at most 1. The HIGHEST-priority incoming-damage listener
 * then swaps in the full amount, and the LOWEST-priority listeners cancel the hit or zero it if
 * the amount has become negative or too large. Armor damage is cancelled and shield damage is set
 * to zero. The source is matched only while its hurt call is running and only for its own target.
 */
package com.selbetra.gugs.feature.movablewheelchair;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.ArmorHurtEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingShieldBlockEvent;

@EventBusSubscriber(modid = "gugs")
public final class MovableWheelchairDamage {
    /**
     * Used only by isSafeAmount. Float.MAX_VALUE divided by this is about 1.6e29, so any amount
     * above that fails the check.
     */
    private static final float INTEGER_SCALE = (float) Integer.MAX_VALUE;

    private MovableWheelchairDamage() {
    }

    /**
     * Returns false without dealing damage on the client, when the two entities are in different
     * levels, or when the damage is non-finite, zero or negative. A finite double such as 1e300
     * casts to float Infinity and is then rejected by isSafeAmount.
     */
    public static boolean hurt(Player driver, LivingEntity target, double damage) {
        float amount = (float) damage;
        if (target.level().isClientSide || driver.level() != target.level() || !Double.isFinite(damage) || amount <= 0) {
            return false;
        }
        if (!isSafeAmount(amount)) return false;
        var source = new ImpactSource(driver.damageSources().playerAttack(driver), target, amount);
        try {
            // Starts with a minimal amount; onIncomingDamage restores the full impact damage.
            return target.hurt(source, Math.min(amount, 1));
        } finally {
            // Because this sits in finally, the source is deactivated even if hurt throws, so any
            // later event carrying this same object is not treated as an impact.
            source.active = false;
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        // Runs at HIGHEST priority so that the listeners after it see the full impact amount
        // instead of the placeholder of 1.
        if (isImpact(event.getSource(), event.getEntity())) event.setAmount(((ImpactSource) event.getSource()).damage);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void validateIncomingDamage(LivingIncomingDamageEvent event) {
        // Runs at LOWEST priority, after other listeners may have changed the amount, and cancels
        // the whole hit if the amount is no longer valid.
        if (isImpact(event.getSource(), event.getEntity()) && !isSafeAmount(event.getAmount())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onArmorHurt(ArmorHurtEvent event) {
        // Cancelling this event stops the impact from wearing down the target's armor.
        if (isImpact(event.getDamageSource(), event.getEntity())) event.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onShieldBlock(LivingShieldBlockEvent event) {
        // The shield still blocks the hit but loses no durability from it.
        if (isImpact(event.getDamageSource(), event.getEntity())) event.setShieldDamage(0);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void validateFinalDamage(LivingDamageEvent.Pre event) {
        // At this stage the damage is set to zero rather than the event being cancelled.
        if (isImpact(event.getSource(), event.getEntity()) && !isSafeAmount(event.getNewDamage())) {
            event.setNewDamage(0);
        }
    }

    private static boolean isSafeAmount(float amount) {
        // Rejects negative amounts and amounts that overflow when scaled by INTEGER_SCALE.
        return amount >= 0 && Float.isFinite(amount * INTEGER_SCALE);
    }

    private static boolean isImpact(DamageSource source, LivingEntity target) {
        // Checking the target keeps the source from matching while it is inactive or when the
        // event is for a different entity than the one passed to hurt.
        return source instanceof ImpactSource impact && impact.active && impact.target == target;
    }

    private static final class ImpactSource extends DamageSource {
        private final LivingEntity target;
        private final float damage;
        private boolean active = true;

        private ImpactSource(DamageSource original, LivingEntity target, float damage) {
            // Copies the damage type and the direct and causing entities of the player-attack
            // source, so checks based on these see an ordinary player attack.
            super(original.typeHolder(), original.getDirectEntity(), original.getEntity());
            this.target = target;
            this.damage = damage;
        }
    }
}
