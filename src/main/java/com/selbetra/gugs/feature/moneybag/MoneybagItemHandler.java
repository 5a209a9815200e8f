/*
 * Adapts one moneybag stack to the item handler interface, with one virtual slot per displayed
 * currency in displayedCurrencies order. Every call recomputes that slot list and reads or writes
 * the bag's contents component through MoneybagService. Slot numbers can therefore shift when the
 * config or the stored balances change.
 */
package com.selbetra.gugs.feature.moneybag;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.items.IItemHandler;

public final class MoneybagItemHandler implements IItemHandler {
    private final ItemStack bag;

    public MoneybagItemHandler(ItemStack bag) { this.bag = bag; }

    private ResourceLocation currency(int slot) {
        List<ResourceLocation> ids = MoneybagService.displayedCurrencies(bag);
        return slot >= 0 && slot < ids.size() ? ids.get(slot) : null;
    }

    @Override public int getSlots() { return MoneybagService.displayedCurrencies(bag).size(); }

    @Override public ItemStack getStackInSlot(int slot) {
        ResourceLocation id = currency(slot);
        if (id == null || MoneybagCurrencies.resolve(id) == Items.AIR) return ItemStack.EMPTY;
        long count = MoneybagService.contents(bag).count(id);
        // The stack carries the full stored count even past the item's max stack size. A balance
        // of 5000 shows as one stack of 5000, capped at Integer.MAX_VALUE.
        return count == 0 ? ItemStack.EMPTY : new ItemStack(MoneybagCurrencies.resolve(id),
            (int) Math.min(Integer.MAX_VALUE, count));
    }

    @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        // isItemValid requires the stack's item to match this slot's currency, so gold offered to
        // the iron slot comes back untouched.
        if (!isItemValid(slot, stack)) return stack;
        ItemStack remainder = stack.copy();
        long accepted = MoneybagService.insert(bag, remainder, simulate);
        // MoneybagService.insert shrinks the stack only on a real insert, so a simulated remainder
        // is shrunk here to match. With 64 offered and room for 10, both modes return 54.
        if (simulate) remainder.shrink((int) accepted);
        return remainder;
    }

    @Override public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ResourceLocation id = currency(slot);
        if (id == null || amount <= 0 || MoneybagCurrencies.resolve(id) == Items.AIR) return ItemStack.EMPTY;
        ItemStack template = new ItemStack(MoneybagCurrencies.resolve(id));
        // A request is capped at one stack of the currency. Asking for 100 of a 64-stack item
        // yields at most 64.
        int extracted = (int) MoneybagService.extract(bag, id, Math.min(amount, template.getMaxStackSize()), simulate);
        return extracted == 0 ? ItemStack.EMPTY : template.copyWithCount(extracted);
    }

    /**
     * Indexes past the displayed list report a limit of 0.
     */
    @Override public int getSlotLimit(int slot) { return currency(slot) == null ? 0 : (int) MoneybagCurrencies.capacity(); }

    @Override public boolean isItemValid(int slot, ItemStack stack) {
        ResourceLocation id = currency(slot);
        return id != null && MoneybagCurrencies.accepts(stack) && stack.is(MoneybagCurrencies.resolve(id));
    }
}
