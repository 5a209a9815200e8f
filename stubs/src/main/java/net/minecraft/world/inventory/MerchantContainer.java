// Stand-in of Minecraft's MerchantContainer: only what the mod and the host use; not the real code.
package net.minecraft.world.inventory;

import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

// Trade slots: 0 and 1 payment, 2 result (the chosen or matching offer, recomputed when a payment slot changes).
public class MerchantContainer implements Container {
    private final Merchant merchant;
    private final List<ItemStack> items = Container.slots(3);
    private MerchantOffer activeOffer;
    private int selectionHint;

    public MerchantContainer(Merchant merchant) { this.merchant = merchant; }
    public int getContainerSize() { return 3; }
    public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); }
    public ItemStack getItem(int slot) { return items.get(slot); }
    public ItemStack removeItem(int slot, int amount) {
        ItemStack s = items.get(slot);
        if (slot == 2 && !s.isEmpty()) return Container.removeItem(items, slot, s.getCount());
        ItemStack r = Container.removeItem(items, slot, amount);
        if (!r.isEmpty() && slot != 2) updateSellItem();
        return r;
    }
    public ItemStack removeItemNoUpdate(int slot) { return Container.takeItem(items, slot); }
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        stack.limitSize(getMaxStackSize(stack));
        if (slot != 2) updateSellItem();
    }
    public boolean stillValid(Player player) { return merchant.getTradingPlayer() == player; }
    public void setChanged() { updateSellItem(); }
    public void clearContent() { java.util.Collections.fill(items, ItemStack.EMPTY); }
    public MerchantOffer getActiveOffer() { return activeOffer; }
    public void setSelectionHint(int index) { selectionHint = index; updateSellItem(); }

    public void updateSellItem() {
        activeOffer = null;
        ItemStack a = items.get(0).isEmpty() ? items.get(1) : items.get(0), b = items.get(0).isEmpty() ? ItemStack.EMPTY : items.get(1);
        if (a.isEmpty()) { items.set(2, ItemStack.EMPTY); return; }
        MerchantOffers offers = merchant.getOffers();
        // This return skips merchant.notifyTradeUpdated, which Minecraft still calls when there
        // are no offers.
        if (offers.isEmpty()) return;
        MerchantOffer offer = offers.getRecipeFor(a, b, selectionHint);
        if (offer == null || offer.isOutOfStock()) { activeOffer = offer; offer = offers.getRecipeFor(b, a, selectionHint); }
        // No trade experience is recorded for the chosen offer, though Minecraft records it here.
        if (offer != null && !offer.isOutOfStock()) { activeOffer = offer; items.set(2, offer.assemble()); }
        else items.set(2, ItemStack.EMPTY);
        merchant.notifyTradeUpdated(items.get(2));
    }
}
