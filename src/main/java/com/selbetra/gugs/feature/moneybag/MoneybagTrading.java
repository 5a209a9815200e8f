/*
 * Tops up a merchant's two payment slots from the player's loose items and moneybags so the
 * current offer can be paid. refill first plans one Payment per short slot through prepare. It
 * gives up if a slot holds a mismatched item or a cost cannot be met with one bare stack. It then
 * totals the plan per item and checks availability, so nothing moves unless everything can. Only
 * then does pay remove the items, and each slot is set to its old count plus what was taken.
 */
package com.selbetra.gugs.feature.moneybag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;

public final class MoneybagTrading {
    private MoneybagTrading() {}

    public static void refill(Player player, MerchantContainer container, MerchantOffer offer) {
        if (!MoneybagService.canAct(player) || offer.isOutOfStock() || MoneybagService.carried(player).isEmpty()) return;
        List<Payment> payments = new ArrayList<>();
        if (!prepare(container, 0, offer.getItemCostA(), offer.getCostA().getCount(), payments)) return;
        if (offer.getItemCostB().isPresent() && !prepare(container, 1, offer.getItemCostB().get(), offer.getCostB().getCount(), payments)) return;
        // An offer without a second cost requires slot 1 to be empty.
        if (offer.getItemCostB().isEmpty() && !container.getItem(1).isEmpty()) return;

        Map<Item, Integer> required = new HashMap<>();
        // Both costs may name the same item, so amounts are merged before checking. For example, 5
        // plus 3 emeralds need 8 available.
        for (Payment payment : payments) required.merge(payment.template().getItem(), payment.amount(), Integer::sum);
        for (Map.Entry<Item, Integer> entry : required.entrySet()) {
            if (MoneybagService.available(player, new ItemStack(entry.getKey())) < entry.getValue()) return;
        }

        for (Payment payment : payments) {
            int transferred = MoneybagService.pay(player, payment.template(), payment.amount());
            if (transferred > 0) {
                ItemStack existing = container.getItem(payment.slot());
                // prepare ensured the existing stack is empty or the same as the template, so only
                // its count carries over.
                container.setItem(payment.slot(), payment.template().copyWithCount(existing.getCount() + transferred));
            }
        }
        if (!payments.isEmpty()) MoneybagService.changed(player);
    }

    private static boolean prepare(
        MerchantContainer container,
        int slot,
        ItemCost cost,
        int required,
        List<Payment> payments) {

        ItemStack existing = container.getItem(slot);
        // A slot holding something the cost rejects stops the whole refill.
        if (!existing.isEmpty() && !cost.test(existing)) return false;
        int missing = required - existing.getCount();
        if (missing <= 0) return true;
        ItemStack template = new ItemStack(cost.item());
        // The template is the bare item with no components. A cost that demands components fails
        // its own test, and no payment is planned.
        if (!cost.test(template) || !(existing.isEmpty()
            || ItemStack.isSameItemSameComponents(existing, template))) {
            return false;
        }
        // Never transfer a cost that cannot fit into a single stack.
        if (required > template.getMaxStackSize()) return false;
        payments.add(new Payment(slot, template, missing));
        return true;
    }

    /**
     * A slot index, the stack to place, and how many items to add to that slot.
     */
    private record Payment(int slot, ItemStack template, int amount) {}
}
