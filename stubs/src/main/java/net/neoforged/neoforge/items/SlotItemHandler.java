// Stand-in of NeoForge and its loader's SlotItemHandler: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.items;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

// A menu slot over one slot of an item handler.
public class SlotItemHandler extends net.minecraft.world.inventory.Slot {
    private final IItemHandler itemHandler;
    private final int index;

    public SlotItemHandler(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
        super(new SimpleContainer(0), index, xPosition, yPosition);
        this.itemHandler = itemHandler; this.index = index;
    }
    public IItemHandler getItemHandler() { return itemHandler; }
    @Override public boolean mayPlace(ItemStack stack) { return !stack.isEmpty() && itemHandler.isItemValid(index, stack); }
    @Override public ItemStack getItem() { return itemHandler.getStackInSlot(index); }
    @Override public void set(ItemStack stack) { ((IItemHandlerModifiable) itemHandler).setStackInSlot(index, stack); setChanged(); }
    @Override public void setChanged() {}
    @Override public int getMaxStackSize() { return itemHandler.getSlotLimit(index); }
    @Override public int getMaxStackSize(ItemStack stack) {
        ItemStack max = stack.copyWithCount(stack.getMaxStackSize()), current = itemHandler.getStackInSlot(index);
        if (!(itemHandler instanceof IItemHandlerModifiable h)) return current.getCount() + max.getCount() - itemHandler.insertItem(index, max, true).getCount();
        h.setStackInSlot(index, ItemStack.EMPTY);
        ItemStack rest = h.insertItem(index, max, true);
        h.setStackInSlot(index, current);
        return max.getCount() - rest.getCount();
    }
    @Override public boolean mayPickup(Player player) { return !itemHandler.extractItem(index, 1, true).isEmpty(); }
    @Override public ItemStack remove(int amount) { return itemHandler.extractItem(index, amount, false); }
}
