// Stand-in of Minecraft's Inventory: only what the mod and the host use; not the real code.
package net.minecraft.world.entity.player;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

// Slots 0-8 hotbar, 9-35 main, 36-39 armor, 40 offhand.
public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36, SLOT_OFFHAND = 40;
    public final List<ItemStack> items = Container.slots(36);
    public final List<ItemStack> armor = Container.slots(4);
    public final List<ItemStack> offhand = Container.slots(1);
    private final List<List<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player player;
    private int timesChanged;

    public Inventory(Player player) { this.player = player; }
    public static int getSelectionSize() { return 9; }
    public static boolean isHotbarSlot(int slot) { return slot >= 0 && slot < 9; }
    public ItemStack getSelected() { return isHotbarSlot(selected) ? items.get(selected) : ItemStack.EMPTY; }
    public int getFreeSlot() { for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i; return -1; }
    private boolean hasRemainingSpaceForItem(ItemStack dest, ItemStack stack) {
        return !dest.isEmpty() && ItemStack.isSameItemSameComponents(dest, stack) && dest.isStackable() && dest.getCount() < getMaxStackSize(dest);
    }
    public int getSlotWithRemainingSpace(ItemStack stack) {
        if (hasRemainingSpaceForItem(getItem(selected), stack)) return selected;
        if (hasRemainingSpaceForItem(getItem(SLOT_OFFHAND), stack)) return SLOT_OFFHAND;
        for (int i = 0; i < items.size(); i++) if (hasRemainingSpaceForItem(items.get(i), stack)) return i;
        return -1;
    }
    public int findSlotMatchingItem(ItemStack stack) { for (int i = 0; i < items.size(); i++) if (!items.get(i).isEmpty() && ItemStack.isSameItemSameComponents(stack, items.get(i))) return i; return -1; }

    public boolean add(ItemStack stack) { return add(-1, stack); }
    // Adds into `slot` (or anywhere for -1); the stack shrinks by what went in; true if anything did.
    public boolean add(int slot, ItemStack stack) {
        if (stack.isEmpty()) return false;
        if (stack.isDamaged()) {
            if (slot == -1) slot = getFreeSlot();
            // No pickup pop animation is started here or in addResource, unlike Minecraft.
            if (slot >= 0) { items.set(slot, stack.copyAndClear()); setChanged(); return true; }
            if (player.getAbilities().instabuild) { stack.setCount(0); return true; }
            return false;
        }
        int before;
        do {
            before = stack.getCount();
            stack.setCount(slot == -1 ? addResource(stack) : addResource(slot, stack));
        } while (!stack.isEmpty() && stack.getCount() < before);
        if (stack.getCount() == before && player.getAbilities().instabuild) { stack.setCount(0); return true; }
        return stack.getCount() < before;
    }
    private int addResource(ItemStack stack) {
        int slot = getSlotWithRemainingSpace(stack);
        if (slot == -1) slot = getFreeSlot();
        return slot == -1 ? stack.getCount() : addResource(slot, stack);
    }
    private int addResource(int slot, ItemStack stack) {
        int count = stack.getCount();
        ItemStack existing = getItem(slot);
        if (existing.isEmpty()) { existing = stack.copyWithCount(0); setItem(slot, existing); }
        int moved = Math.min(count, getMaxStackSize(existing) - existing.getCount());
        if (moved <= 0) return count;
        existing.grow(moved);
        setChanged();
        return count - moved;
    }
    public void placeItemBackInInventory(ItemStack stack) { placeItemBackInInventory(stack, true); }
    /**
     * sendPacket is ignored, while Minecraft uses it to resend each filled slot to a server
     * player's client.
     */
    public void placeItemBackInInventory(ItemStack stack, boolean sendPacket) {
        while (!stack.isEmpty()) {
            int slot = getSlotWithRemainingSpace(stack);
            if (slot == -1) slot = getFreeSlot();
            if (slot == -1) { player.drop(stack.copyAndClear(), false); break; }
            add(slot, stack.split(stack.getMaxStackSize() - getItem(slot).getCount()));
        }
    }

    private List<ItemStack> compartment(int[] slot) {
        for (List<ItemStack> c : compartments) { if (slot[0] < c.size()) return c; slot[0] -= c.size(); }
        return null;
    }
    public ItemStack getItem(int slot) { int[] s = {slot}; List<ItemStack> c = compartment(s); return c == null ? ItemStack.EMPTY : c.get(s[0]); }
    public void setItem(int slot, ItemStack stack) { int[] s = {slot}; List<ItemStack> c = compartment(s); if (c != null) { c.set(s[0], stack); setChanged(); } }
    public ItemStack removeItem(int slot, int amount) { int[] s = {slot}; List<ItemStack> c = compartment(s); ItemStack r = c == null ? ItemStack.EMPTY : Container.removeItem(c, s[0], amount); if (!r.isEmpty()) setChanged(); return r; }
    public void removeItem(ItemStack stack) { for (List<ItemStack> c : compartments) for (int i = 0; i < c.size(); i++) if (c.get(i) == stack) { c.set(i, ItemStack.EMPTY); setChanged(); return; } }
    public ItemStack removeItemNoUpdate(int slot) { int[] s = {slot}; List<ItemStack> c = compartment(s); return c == null ? ItemStack.EMPTY : Container.takeItem(c, s[0]); }
    public int getContainerSize() { return 41; }
    public boolean isEmpty() { for (List<ItemStack> c : compartments) for (ItemStack s : c) if (!s.isEmpty()) return false; return true; }
    public ItemStack getArmor(int slot) { return armor.get(slot); }
    public float getDestroySpeed(BlockState state) { return getSelected().getDestroySpeed(state); }
    public boolean contains(ItemStack stack) { for (List<ItemStack> c : compartments) for (ItemStack s : c) if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack)) return true; return false; }
    public boolean contains(TagKey<Item> tag) { return contains(s -> s.is(tag)); }
    public boolean contains(Predicate<ItemStack> p) { for (List<ItemStack> c : compartments) for (ItemStack s : c) if (!s.isEmpty() && p.test(s)) return true; return false; }
    public void clearContent() { compartments.forEach(c -> java.util.Collections.fill(c, ItemStack.EMPTY)); setChanged(); }
    public void setChanged() { timesChanged++; }
    public int getTimesChanged() { return timesChanged; }
    public boolean stillValid(Player p) { return !player.isRemoved(); }
    public void tick() {
        // Empty stacks are ticked too, while Minecraft skips them.
        for (List<ItemStack> c : compartments) for (int i = 0; i < c.size(); i++) c.get(i).inventoryTick(player.level(), player, i, selected == i && c == items);
    }
    public void replaceWith(Inventory other) { for (int i = 0; i < getContainerSize(); i++) setItem(i, other.getItem(i)); selected = other.selected; }
    public void dropAll() {
        for (List<ItemStack> c : compartments) for (int i = 0; i < c.size(); i++) if (!c.get(i).isEmpty()) { player.drop(c.get(i), true); c.set(i, ItemStack.EMPTY); }
    }
    // Player NBT: a list of {Slot: byte (armor 100+, offhand 150), item fields}.
    public ListTag save(ListTag list) {
        for (int i = 0; i < getContainerSize(); i++) if (!getItem(i).isEmpty()) {
            CompoundTag t = (CompoundTag) getItem(i).save(player.registryAccess());
            t.putByte("Slot", (byte) (i < 36 ? i : i < 40 ? 100 + i - 36 : 150));
            list.add(t);
        }
        return list;
    }
    public void load(ListTag list) {
        clearContent();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.getCompound(i);
            int s = t.getByte("Slot") & 255;
            ItemStack.parse(player.registryAccess(), t).ifPresent(st -> setItem(s < 36 ? s : s < 150 ? 36 + s - 100 : SLOT_OFFHAND, st));
        }
    }
}
