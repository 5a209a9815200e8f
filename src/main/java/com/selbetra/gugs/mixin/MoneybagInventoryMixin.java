/*
 * Routes every stack that enters a player's inventory through MoneybagService.autoDeposit before
 * vanilla insertion runs. Both wrappers check the same stack after that call, so whatever
 * autoDeposit leaves in it decides whether the original method runs at all.
 */
package com.selbetra.gugs.mixin;

import com.selbetra.gugs.feature.moneybag.MoneybagService;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(Inventory.class)
public abstract class MoneybagInventoryMixin {
    @Shadow @Final public Player player;

    /**
     * Reports success if the deposit took anything or vanilla inserted the rest; e.g. accepted 5
     * of 8 and vanilla fails on the remaining 3 still returns true, with 3 left in the stack.
     */
    @WrapMethod(method = "add(ILnet/minecraft/world/item/ItemStack;)Z")
    private boolean gugs$receiveCurrency(int slot, ItemStack stack, Operation<Boolean> original) {
        int accepted = MoneybagService.autoDeposit(player, stack);
        if (accepted > 0 && stack.isEmpty()) return true;
        boolean inserted = original.call(slot, stack);
        return inserted || accepted > 0;
    }

    @WrapMethod(method = "placeItemBackInInventory(Lnet/minecraft/world/item/ItemStack;Z)V")
    private void gugs$returnCurrency(ItemStack stack, boolean sendPacket, Operation<Void> original) {
        MoneybagService.autoDeposit(player, stack);
        if (!stack.isEmpty()) original.call(stack, sendPacket);
    }
}
