/*
 * Keeps the merchant screen's payment slots filled from the Moneybag. The menu remembers the offer
 * index the player picked, and after vanilla moves items for that offer, or after a trade through
 * MoneybagMerchantAccess, it asks MoneybagTrading to refill the payment container for that offer.
 * The refill runs only on the server, and only while this menu is the player's open container.
 */
package com.selbetra.gugs.mixin;

import com.selbetra.gugs.feature.moneybag.MoneybagMerchantAccess;
import com.selbetra.gugs.feature.moneybag.MoneybagTrading;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantContainer;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.Merchant;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MerchantMenu.class)
public abstract class MoneybagMerchantMenuMixin implements MoneybagMerchantAccess {
    @Shadow @Final private Merchant trader;
    @Shadow @Final private MerchantContainer tradeContainer;
    /**
     * -1 means no offer has been chosen, so refills do nothing until an index is recorded.
     */
    @Unique private int gugs$selectedRecipe = -1;

    @Inject(method = "setSelectionHint", at = @At("HEAD"))
    private void gugs$rememberSelection(int index, CallbackInfo callback) {
        this.gugs$selectedRecipe = index;
    }

    /**
     * TAIL injection lets vanilla finish moving items for this index before the refill sees the
     * container.
     */
    @Inject(method = "tryMoveItems", at = @At("TAIL"))
    private void gugs$fillPayment(int index, CallbackInfo callback) {
        this.gugs$selectedRecipe = index;
        gugs$refillMoneybagPayment();
    }

    @Override
    public void gugs$refillMoneybagPayment() {
        Player player = trader.getTradingPlayer();
        // The bounds check rejects a stale index; e.g. index 3 with only 3 offers returns without
        // refilling.
        if (trader.isClientSide() || player == null || player.containerMenu != (Object) this
            || gugs$selectedRecipe < 0 || gugs$selectedRecipe >= trader.getOffers().size()) return;
        MoneybagTrading.refill(player, tradeContainer, trader.getOffers().get(gugs$selectedRecipe));
    }
}
