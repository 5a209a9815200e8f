/*
 * Lets Infinity and Mending sit on the same item when the config switch is on. It does this by
 * hooking the static enchantment compatibility check before its own logic runs. When the switch is
 * off, or the pair is anything else, the hook returns without setting a value and the normal check
 * decides.
 */
package com.selbetra.gugs.mixin;

import com.selbetra.gugs.Config;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Enchantment.class)
public abstract class EnchantmentMixin {
    @Inject(
            method = "areCompatible(Lnet/minecraft/core/Holder;Lnet/minecraft/core/Holder;)Z",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void gugs$allowInfinityWithMending(
            Holder<Enchantment> first,
            Holder<Enchantment> second,
            CallbackInfoReturnable<Boolean> callback
    ) {
        if (!Config.ALLOW_INFINITY_WITH_MENDING.get()) {
            return;
        }

        boolean infinityAndMending = first.is(Enchantments.INFINITY) && second.is(Enchantments.MENDING);
        boolean mendingAndInfinity = first.is(Enchantments.MENDING) && second.is(Enchantments.INFINITY);

        // Both orders are tested because the two holders may arrive either way round. Setting the
        // return value cancels the rest of the check and reports the pair as compatible.
        if (infinityAndMending || mendingAndInfinity) {
            callback.setReturnValue(true);
        }
    }
}
