// Stand-in of Minecraft's SimpleContainer: only what the mod and the host use; not the real code.
package net.minecraft.world;

import java.util.List;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final List<ItemStack> items;
    public SimpleContainer(int size) { items = Container.slots(size); }
    public SimpleContainer(ItemStack... stacks) { items = java.util.Arrays.asList(stacks.clone()); }
    public int getContainerSize() { return items.size(); }
    public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); }
    public ItemStack getItem(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY; }
    public List<ItemStack> getItems() { return items; }
    public ItemStack removeItem(int slot, int amount) { ItemStack r = Container.removeItem(items, slot, amount); if (!r.isEmpty()) setChanged(); return r; }
    public ItemStack removeItemNoUpdate(int slot) { return Container.takeItem(items, slot); }
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); stack.limitSize(getMaxStackSize(stack)); setChanged(); }
    /**
     * Does nothing in this stub; Minecraft's SimpleContainer calls its registered listeners here,
     * and this stub gives no way to add any.
     */
    public void setChanged() {}
    public boolean stillValid(Player player) { return true; }
    public void clearContent() { java.util.Collections.fill(items, ItemStack.EMPTY); setChanged(); }
}
