// Stand-in of Minecraft's AbstractContainerMenu: only what the mod and the host use; not the real code.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;
    public final List<Slot> slots = new ArrayList<>();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final List<ItemStack> lastSlots = new ArrayList<>();
    private final List<Integer> lastData = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;
    private final MenuType<?> menuType;
    public final int containerId;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; this.containerId = containerId; }
    public MenuType<?> getType() { if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type"); return menuType; }

    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.getBlockState(pos).is(block) && player.canInteractWithBlock(pos, 4.0), true);
    }
    protected static void checkContainerSize(Container c, int min) { if (c.getContainerSize() < min) throw new IllegalArgumentException("Container size " + c.getContainerSize() + " is smaller than expected " + min); }
    protected static void checkContainerDataCount(ContainerData d, int min) { if (d.getCount() < min) throw new IllegalArgumentException("Container data count " + d.getCount() + " is smaller than expected " + min); }

    protected Slot addSlot(Slot slot) { slot.index = slots.size(); slots.add(slot); lastSlots.add(ItemStack.EMPTY); return slot; }
    protected DataSlot addDataSlot(DataSlot slot) { dataSlots.add(slot); lastData.add(0); return slot; }
    protected void addDataSlots(ContainerData data) { for (int i = 0; i < data.getCount(); i++) addDataSlot(DataSlot.forContainer(data, i)); }
    public Slot getSlot(int index) { return slots.get(index); }
    public boolean isValidSlotIndex(int index) { return index == -1 || index == SLOT_CLICKED_OUTSIDE || index < slots.size(); }
    public List<ItemStack> getItems() { List<ItemStack> l = new ArrayList<>(); for (Slot s : slots) l.add(s.getItem()); return l; }
    /**
     * The stateId argument is ignored, because this stub keeps no state id at all. Minecraft
     * stores it on the menu.
     */
    public void setItem(int slot, int stateId, ItemStack stack) { getSlot(slot).set(stack); }
    public void setData(int id, int value) { dataSlots.get(id).set(value); }
    public int getDataCount() { return dataSlots.size(); }
    public int getData(int id) { return dataSlots.get(id).get(); }
    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack; }
    public abstract ItemStack quickMoveStack(Player player, int index);
    public abstract boolean stillValid(Player player);
    public void slotsChanged(Container container) { broadcastChanges(); }

    // Records the slots and data as sent; the stand-in sends nothing (the host copies server menus to client menus with syncTo).
    public void broadcastChanges() {
        for (int i = 0; i < slots.size(); i++) { ItemStack s = slots.get(i).getItem(); if (!ItemStack.matches(lastSlots.get(i), s)) lastSlots.set(i, s.copy()); }
        for (int i = 0; i < dataSlots.size(); i++) lastData.set(i, dataSlots.get(i).get());
    }
    public void broadcastFullState() { broadcastChanges(); }
    // Host: what the game's container packets do, server menu -> client menu (slots whose stacks differ, carried stack, data values).
    public void syncTo(AbstractContainerMenu client) {
        for (int i = 0; i < Math.min(slots.size(), client.slots.size()); i++) {
            ItemStack s = slots.get(i).getItem(), c = client.slots.get(i).getItem();
            if (s != c && !ItemStack.matches(s, c)) client.slots.get(i).set(s.copy());
        }
        if (!ItemStack.matches(carried, client.carried)) client.carried = carried.copy();
        for (int i = 0; i < Math.min(dataSlots.size(), client.dataSlots.size()); i++) client.setData(i, dataSlots.get(i).get());
    }

    // A slot click, as the server runs it for the container click packet. button: 0 left, 1 right (PICKUP, THROW) or a hotbar slot 0-8 / 40 offhand (SWAP).
    public void clicked(int slotId, int button, ClickType type, Player player) {
        Inventory inv = player.getInventory();
        // Unlike Minecraft, which takes only buttons 0 and 1 for pickup and quick-move clicks, any
        // other button acts here like a right click. QUICK_CRAFT, CLONE and PICKUP_ALL clicks
        // match no branch and do nothing, whereas Minecraft runs drags, creative copies and
        // double-click gathering for them.
        if (type == ClickType.PICKUP || type == ClickType.QUICK_MOVE) {
            if (slotId == SLOT_CLICKED_OUTSIDE) {
                if (!carried.isEmpty()) player.drop(button == 0 ? carried.copyAndClear() : carried.split(1), true);
            } else if (slotId < 0) {
                return;
            } else if (type == ClickType.QUICK_MOVE) {
                Slot slot = slots.get(slotId);
                if (!slot.mayPickup(player)) return;
                for (ItemStack moved = quickMoveStack(player, slotId); !moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved); moved = quickMoveStack(player, slotId)) {}
            } else {
                Slot slot = slots.get(slotId);
                ItemStack here = slot.getItem(), held = carried;
                // The item overrides that Minecraft checks first for bundle-like stacks are
                // skipped here, so only the plain pickup, place, swap and merge rules below apply.
                if (here.isEmpty()) {
                    if (!held.isEmpty()) setCarried(slot.safeInsert(held, button == 0 ? held.getCount() : 1));
                } else if (slot.mayPickup(player)) {
                    if (held.isEmpty()) {
                        slot.tryRemove(button == 0 ? here.getCount() : (here.getCount() + 1) / 2, Integer.MAX_VALUE, player).ifPresent(s -> { setCarried(s); slot.onTake(player, s); });
                    } else if (slot.mayPlace(held)) {
                        if (ItemStack.isSameItemSameComponents(here, held)) setCarried(slot.safeInsert(held, button == 0 ? held.getCount() : 1));
                        else if (held.getCount() <= slot.getMaxStackSize(held)) { setCarried(here); slot.setByPlayer(held); }
                    } else if (ItemStack.isSameItemSameComponents(here, held)) {
                        slot.tryRemove(here.getCount(), held.getMaxStackSize() - held.getCount(), player).ifPresent(s -> { held.grow(s.getCount()); slot.onTake(player, s); });
                    }
                }
                slot.setChanged();
            }
        } else if (type == ClickType.SWAP && slotId >= 0) {
            Slot slot = slots.get(slotId);
            ItemStack fromInv = inv.getItem(button), here = slot.getItem();
            if (fromInv.isEmpty() && here.isEmpty()) return;
            if (fromInv.isEmpty()) {
                if (slot.mayPickup(player)) { inv.setItem(button, here); slot.setByPlayer(ItemStack.EMPTY); slot.onTake(player, here); }
            } else if (here.isEmpty()) {
                if (slot.mayPlace(fromInv)) {
                    int max = slot.getMaxStackSize(fromInv);
                    if (fromInv.getCount() > max) slot.setByPlayer(fromInv.split(max));
                    else { inv.setItem(button, ItemStack.EMPTY); slot.setByPlayer(fromInv); }
                }
            } else if (slot.mayPickup(player) && slot.mayPlace(fromInv)) {
                int max = slot.getMaxStackSize(fromInv);
                if (fromInv.getCount() > max) { slot.setByPlayer(fromInv.split(max)); slot.onTake(player, here); if (!inv.add(here)) player.drop(here, true); }
                else { inv.setItem(button, here); slot.setByPlayer(fromInv); slot.onTake(player, here); }
            }
        } else if (type == ClickType.THROW && carried.isEmpty() && slotId >= 0) {
            Slot slot = slots.get(slotId);
            player.drop(slot.safeTake(button == 0 ? 1 : slot.getItem().getCount(), Integer.MAX_VALUE, player), true);
        }
    }

    // Moves the stack into slots [start, end): first onto equal stacks, then into the first empty slot that takes it.
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int i = reverse ? end - 1 : start; !stack.isEmpty() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = slots.get(i);
                ItemStack here = slot.getItem();
                if (!here.isEmpty() && ItemStack.isSameItemSameComponents(stack, here)) {
                    int total = here.getCount() + stack.getCount(), max = slot.getMaxStackSize(here);
                    if (total <= max) { stack.setCount(0); here.setCount(total); slot.setChanged(); moved = true; }
                    else if (here.getCount() < max) { stack.shrink(max - here.getCount()); here.setCount(max); slot.setChanged(); moved = true; }
                }
            }
        }
        if (!stack.isEmpty()) {
            for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                Slot slot = slots.get(i);
                if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
                    slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                    slot.setChanged();
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }

    // Closing: the carried stack goes back to the player (server side).
    public void removed(Player player) {
        // Unlike Minecraft, no check is made for a disconnected player, so a living player gets
        // the carried stack back even after leaving.
        if (player instanceof ServerPlayer && !carried.isEmpty()) {
            if (player.isAlive()) player.getInventory().placeItemBackInInventory(carried); else player.drop(carried, false);
            setCarried(ItemStack.EMPTY);
        }
    }
    protected void clearContainer(Player player, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack s = container.removeItemNoUpdate(i);
            // As in removed, a living player who has disconnected still gets each stack back,
            // where Minecraft drops it instead.
            if (player.isAlive()) player.getInventory().placeItemBackInInventory(s); else player.drop(s, false);
        }
    }
    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) { return true; }
}
