// Stand-in of Minecraft's MerchantMenu: only what the mod and the host use; not the real code.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

// Trade menu: 0-1 payment, 2 result, 3-29 main inventory, 30-38 hotbar. Choosing an offer (the select-trade packet): setSelectionHint then tryMoveItems.
public class MerchantMenu extends AbstractContainerMenu {
    private final Merchant trader;
    private final MerchantContainer tradeContainer;

    public MerchantMenu(int containerId, Inventory inventory) { this(containerId, inventory, new ClientSideMerchant(inventory.player)); }
    public MerchantMenu(int containerId, Inventory inventory, Merchant trader) {
        super(MenuType.MERCHANT, containerId);
        this.trader = trader;
        this.tradeContainer = new MerchantContainer(trader);
        addSlot(new Slot(tradeContainer, 0, 136, 37));
        addSlot(new Slot(tradeContainer, 1, 162, 37));
        addSlot(new MerchantResultSlot(inventory.player, trader, tradeContainer, 2, 220, 37));
        for (int i = 0; i < 27; i++) addSlot(new Slot(inventory, i + 9, 108 + i % 9 * 18, 84 + i / 9 * 18));
        for (int i = 0; i < 9; i++) addSlot(new Slot(inventory, i, 108 + i * 18, 142));
    }
    @Override public void slotsChanged(Container container) { tradeContainer.updateSellItem(); super.slotsChanged(container); }
    public void setSelectionHint(int index) { tradeContainer.setSelectionHint(index); }
    @Override public boolean stillValid(Player player) { return trader.getTradingPlayer() == player; }
    public MerchantOffers getOffers() { return trader.getOffers(); }
    public void setOffers(MerchantOffers offers) { ((ClientSideMerchant) trader).offers = offers; }

    @Override public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem(), copy = stack.copy();
        // The result branch runs neither the quick-craft callback nor the trade sound, both of
        // which Minecraft runs after this move.
        if (index == 2) { if (!moveItemStackTo(stack, 3, 39, true)) return ItemStack.EMPTY; }
        else if (index != 0 && index != 1) {
            if (index < 30 ? !moveItemStackTo(stack, 30, 39, false) : !moveItemStackTo(stack, 3, 30, false)) return ItemStack.EMPTY;
        } else if (!moveItemStackTo(stack, 3, 39, false)) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY); else slot.setChanged();
        if (stack.getCount() == copy.getCount()) return ItemStack.EMPTY;
        slot.onTake(player, stack);
        return copy;
    }

    @Override public void removed(Player player) {
        super.removed(player);
        trader.setTradingPlayer(null);
        if (trader.isClientSide()) return;
        // Each payment stack goes back into the inventory even when the player is dead or
        // disconnected, cases where Minecraft drops it in the world instead.
        for (int i = 0; i < 2; i++) { ItemStack s = tradeContainer.removeItemNoUpdate(i); if (!s.isEmpty()) player.getInventory().placeItemBackInInventory(s); }
    }

    // Puts the payment back into the inventory, then fills the payment slots from the inventory for the chosen offer.
    public void tryMoveItems(int index) {
        if (index >= 0 && index < getOffers().size()) {
            boolean cleared = true;
            for (int i = 0; i < 2 && cleared; i++) {
                ItemStack s = tradeContainer.getItem(i);
                if (!s.isEmpty()) { cleared = moveItemStackTo(s, 3, 39, true); tradeContainer.setItem(i, s); }
            }
            if (cleared && tradeContainer.getItem(0).isEmpty() && tradeContainer.getItem(1).isEmpty()) {
                MerchantOffer offer = getOffers().get(index);
                moveFromInventoryToPaymentSlot(0, offer.getItemCostA());
                offer.getItemCostB().ifPresent(c -> moveFromInventoryToPaymentSlot(1, c));
            }
        }
    }
    private void moveFromInventoryToPaymentSlot(int paymentSlot, ItemCost cost) {
        for (int i = 3; i < 39; i++) {
            ItemStack s = slots.get(i).getItem(), pay = tradeContainer.getItem(paymentSlot);
            if (s.isEmpty() || !cost.test(s) || !pay.isEmpty() && !ItemStack.isSameItemSameComponents(s, pay)) continue;
            int max = s.getMaxStackSize(), n = Math.min(max - pay.getCount(), s.getCount());
            ItemStack filled = s.copyWithCount(pay.getCount() + n);
            s.shrink(n);
            tradeContainer.setItem(paymentSlot, filled);
            if (filled.getCount() >= max) break;
        }
    }

    // The client menu's merchant: offers as the server sent them (setOffers).
    static class ClientSideMerchant implements Merchant {
        private final Player source;
        MerchantOffers offers = new MerchantOffers();
        ClientSideMerchant(Player source) { this.source = source; }
        public void setTradingPlayer(Player player) {}
        public Player getTradingPlayer() { return source; }
        public MerchantOffers getOffers() { return offers; }
        public void notifyTrade(MerchantOffer offer) { offer.increaseUses(); }
        public boolean isClientSide() { return true; }
    }
}
