// Stand-in of Minecraft's Container: only what the mod and the host use; not the real code.
package net.minecraft.world;

import java.util.List;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface Container {
    int getContainerSize();
    boolean isEmpty();
    ItemStack getItem(int slot);
    ItemStack removeItem(int slot, int amount);
    ItemStack removeItemNoUpdate(int slot);
    void setItem(int slot, ItemStack stack);
    default int getMaxStackSize() { return 99; }
    default int getMaxStackSize(ItemStack stack) { return Math.min(getMaxStackSize(), stack.getMaxStackSize()); }
    void setChanged();
    boolean stillValid(Player player);
    default void startOpen(Player player) {}
    default void stopOpen(Player player) {}
    default boolean canPlaceItem(int slot, ItemStack stack) { return true; }
    void clearContent();
    default int countItem(Item item) { int n = 0; for (int i = 0; i < getContainerSize(); i++) if (getItem(i).is(item)) n += getItem(i).getCount(); return n; }
    static boolean stillValidBlockEntity(BlockEntity be, Player player) {
        return be.getLevel() != null && be.getLevel().getBlockEntity(be.getBlockPos()) == be && player.canInteractWithBlock(be.getBlockPos(), 4.0);
    }
    // ContainerHelper.removeItem: splits up to `amount` off a slot of the list.
    static ItemStack removeItem(List<ItemStack> items, int slot, int amount) {
        return slot >= 0 && slot < items.size() && !items.get(slot).isEmpty() && amount > 0 ? items.get(slot).split(amount) : ItemStack.EMPTY;
    }
    static ItemStack takeItem(List<ItemStack> items, int slot) {
        if (slot < 0 || slot >= items.size()) return ItemStack.EMPTY;
        ItemStack s = items.get(slot); items.set(slot, ItemStack.EMPTY); return s;
    }
    /**
     * Stands in for NonNullList.withSize(n, ItemStack.EMPTY). The list is fixed-size like that
     * one, but set accepts null here, where NonNullList throws.
     */
    static List<ItemStack> slots(int n) { ItemStack[] a = new ItemStack[n]; java.util.Arrays.fill(a, ItemStack.EMPTY); return java.util.Arrays.asList(a); }
}
