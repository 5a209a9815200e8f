/*
 * After the player takes a trade result, asks the player's open menu to refill its payment slots
 * from the Moneybag, if that menu implements MoneybagMerchantAccess.
 */
package com.selbetra.gugs.mixin;

import com.selbetra.gugs.feature.moneybag.MoneybagMerchantAccess;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantResultSlot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MerchantResultSlot.class)
public abstract class MoneybagMerchantResultMixin {
    /**
     * Injecting at TAIL runs the refill after vanilla has handled the taken result.
     */
    @Inject(method = "onTake", at = @At("TAIL"))
    private void gugs$refillAfterTrade(Player player, ItemStack stack, CallbackInfo callback) {
        if (player.containerMenu instanceof MoneybagMerchantAccess access) access.gugs$refillMoneybagPayment();
    }
}
