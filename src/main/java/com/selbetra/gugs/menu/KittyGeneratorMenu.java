/*
 * Container menu for the kitty generator, with a fuel slot for golden carrots, a badge slot
 * holding one kitty badge, 27 main-inventory slots and 9 hotbar slots. It syncs six integers of
 * status. The server wraps the block entity's inventory and data. The client builds a local
 * handler with the same item and stack-size rules, plus local data, and syncing fills both.
 * quickMoveStack routes shift-clicks between machine, main grid and hotbar, and the getters clamp
 * the synced values for display.
 */
package com.selbetra.gugs.menu;

import com.selbetra.gugs.block.ModBlocks;
import com.selbetra.gugs.blockentity.KittyGeneratorBlockEntity;
import com.selbetra.gugs.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

public final class KittyGeneratorMenu extends AbstractContainerMenu {

    /**
     * Indices: 0 stored energy, 1 capacity, 2 current generation, 3 boost ticks remaining, 4 badge
     * multiplier, 5 a nonzero flag for a valid doll.
     */
    public static final int DATA_COUNT = 6;
    public static final int MACHINE_SLOT_COUNT = KittyGeneratorBlockEntity.TOTAL_SLOT_COUNT;
    public static final int PLAYER_INVENTORY_START = MACHINE_SLOT_COUNT;
    public static final int PLAYER_INVENTORY_END = PLAYER_INVENTORY_START + 27;
    public static final int HOTBAR_START = PLAYER_INVENTORY_END;
    public static final int HOTBAR_END = HOTBAR_START + 9;

    /**
     * Menu slot indices fixed by the order in addMachineSlots, separate from the handler slot
     * constants of the block entity.
     */
    private static final int FUEL_MENU_SLOT = 0;
    private static final int BADGE_MENU_SLOT = 1;

    private final ContainerData data;
    private final ContainerLevelAccess access;

    /**
     * Client constructor used by the menu type; the open packet must carry the block position
     * first.
     */
    public KittyGeneratorMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buffer) {
        this(containerId, playerInventory, buffer.readBlockPos());
    }

    private KittyGeneratorMenu(int containerId, Inventory playerInventory, BlockPos blockPos) {
        this(containerId, playerInventory, createClientInventory(), new SimpleContainerData(DATA_COUNT),
                ContainerLevelAccess.create(playerInventory.player.level(), blockPos));
    }

    public KittyGeneratorMenu(int containerId, Inventory playerInventory, KittyGeneratorBlockEntity blockEntity) {
        this(containerId, playerInventory, blockEntity.getInventory(), blockEntity.getMenuData(),
                ContainerLevelAccess.create(blockEntity.getLevel(), blockEntity.getBlockPos()));
    }

    private KittyGeneratorMenu(
            int containerId,
            Inventory playerInventory,
            IItemHandler machineInventory,
            ContainerData data,
            ContainerLevelAccess access
    ) {
        super(ModMenuTypes.KITTY_GENERATOR.get(), containerId);
        checkContainerDataCount(data, DATA_COUNT);

        this.data = data;
        this.access = access;

        addMachineSlots(machineInventory);
        addPlayerInventory(playerInventory);
        addPlayerHotbar(playerInventory);
        addDataSlots(data);
    }

    /**
     * Client-side handler applying the same rules as the slot classes: golden carrots only in the
     * fuel slot, kitty badges only in the badge slot with a limit of 1, and nothing in any other
     * slot.
     */
    private static ItemStackHandler createClientInventory() {
        return new ItemStackHandler(MACHINE_SLOT_COUNT) {
            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                return switch (slot) {
                    case KittyGeneratorBlockEntity.FUEL_SLOT -> stack.is(Items.GOLDEN_CARROT);
                    case KittyGeneratorBlockEntity.BADGE_SLOT -> stack.is(ModItems.KITTY_BADGE.get());
                    default -> false;
                };
            }

            @Override
            public int getSlotLimit(int slot) {
                return slot == KittyGeneratorBlockEntity.BADGE_SLOT ? 1 : 64;
            }
        };
    }

    private void addMachineSlots(IItemHandler machineInventory) {
        // Fuel is added before the badge so that FUEL_MENU_SLOT 0 and BADGE_MENU_SLOT 1 refer to
        // the right slots.
        addSlot(new FuelSlot(machineInventory, KittyGeneratorBlockEntity.FUEL_SLOT, 44, 37));
        addSlot(new BadgeSlot(machineInventory, KittyGeneratorBlockEntity.BADGE_SLOT, 116, 37));
    }

    private void addPlayerInventory(Inventory playerInventory) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Main inventory indices start at 9 after the hotbar; row 2, column 0 maps to 0 +
                // 18 + 9 = 27.
                int inventorySlot = column + row * 9 + 9;
                addSlot(new Slot(playerInventory, inventorySlot, 8 + column * 18, 84 + row * 18));
            }
        }
    }

    private void addPlayerHotbar(Inventory playerInventory) {
        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(playerInventory, column, 8 + column * 18, 142));
        }
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, ModBlocks.KITTY_GENERATOR.get());
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        if (slotIndex < 0 || slotIndex >= slots.size()) {
            return ItemStack.EMPTY;
        }

        Slot sourceSlot = slots.get(slotIndex);
        if (!sourceSlot.hasItem()) {
            return ItemStack.EMPTY;
        }

        ItemStack sourceStack = sourceSlot.getItem();
        ItemStack originalStack = sourceStack.copy();

        // Machine items go to the player inventory and hotbar, filled from the end of that range.
        if (slotIndex < MACHINE_SLOT_COUNT) {
            if (!moveItemStackTo(sourceStack, PLAYER_INVENTORY_START, HOTBAR_END, true)) {
                return ItemStack.EMPTY;
            }
        } else {
            // Carrots and badges try their own machine slot first. If nothing moved, because the
            // item doesn't match or the slot is full, the stack moves between the main grid and
            // hotbar instead. A partial move into the machine leaves the remainder where it was.
            boolean movedToMachine = false;

            if (sourceStack.is(Items.GOLDEN_CARROT)) {
                movedToMachine = moveItemStackTo(sourceStack, FUEL_MENU_SLOT, FUEL_MENU_SLOT + 1, false);
            } else if (sourceStack.is(ModItems.KITTY_BADGE.get())) {
                movedToMachine = moveItemStackTo(sourceStack, BADGE_MENU_SLOT, BADGE_MENU_SLOT + 1, false);
            }

            if (!movedToMachine) {
                if (slotIndex >= PLAYER_INVENTORY_START && slotIndex < PLAYER_INVENTORY_END) {
                    if (!moveItemStackTo(sourceStack, HOTBAR_START, HOTBAR_END, false)) {
                        return ItemStack.EMPTY;
                    }
                } else if (slotIndex >= HOTBAR_START && slotIndex < HOTBAR_END) {
                    if (!moveItemStackTo(sourceStack, PLAYER_INVENTORY_START, PLAYER_INVENTORY_END, false)) {
                        return ItemStack.EMPTY;
                    }
                } else {
                    return ItemStack.EMPTY;
                }
            }
        }

        if (sourceStack.isEmpty()) {
            sourceSlot.set(ItemStack.EMPTY);
        } else {
            sourceSlot.setChanged();
        }

        // An unchanged count means nothing moved, so EMPTY signals no transfer.
        if (sourceStack.getCount() == originalStack.getCount()) {
            return ItemStack.EMPTY;
        }

        sourceSlot.onTake(player, sourceStack);
        return originalStack;
    }

    public int getStoredEnergy() {
        // Negative synced values are floored at 0.
        return Math.max(0, data.get(0));
    }

    public int getEnergyCapacity() {
        // Floored at 1 so callers can divide by the capacity.
        return Math.max(1, data.get(1));
    }

    public int getCurrentGeneration() {
        return Math.max(0, data.get(2));
    }

    public int getBoostTicksRemaining() {
        return Math.max(0, data.get(3));
    }

    public int getBadgeMultiplier() {
        // Held to 1 through 16, so a synced 0 shows as 1 and 20 shows as 16.
        return Math.clamp(data.get(4), 1, 16);
    }

    public boolean hasValidDoll() {
        return data.get(5) != 0;
    }

    /**
     * Scales energy to a bar length. For example, 500 of 2,000 over 50 pixels gives 12. The long
     * product keeps large values from overflowing, and any positive energy shows at least 1 pixel.
     */
    public int getScaledEnergy(int pixels) {
        int energy = getStoredEnergy();
        int capacity = getEnergyCapacity();
        if (energy <= 0 || capacity <= 0) {
            return 0;
        }

        return Math.max(1, (int) ((long) energy * pixels / capacity));
    }

    private static final class FuelSlot extends SlotItemHandler {

        private FuelSlot(IItemHandler handler, int index, int x, int y) {
            super(handler, index, x, y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return stack.is(Items.GOLDEN_CARROT);
        }
    }

    /**
     * Keeps one badge per slot: the placement filter and both stack-size overrides cap it at 1,
     * whatever the item's own limit.
     */
    private static final class BadgeSlot extends SlotItemHandler {

        private BadgeSlot(IItemHandler handler, int index, int x, int y) {
            super(handler, index, x, y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return stack.is(ModItems.KITTY_BADGE.get());
        }

        @Override
        public int getMaxStackSize() {
            return 1;
        }

        @Override
        public int getMaxStackSize(ItemStack stack) {
            return 1;
        }
    }
}
