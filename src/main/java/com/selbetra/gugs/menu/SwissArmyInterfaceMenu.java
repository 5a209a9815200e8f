/*
 * Builds the Swiss army interface's container menu. Built on the server around the block entity's
 * handler and data, or on the client around empty copies filled by syncing. The machine slots are
 * added first, then the player's main rows and hotbar, so the index constants match slot order.
 * Each machine slot is a FilteredSlot with its own placement rule and stack cap: the output
 * refuses every stack and the template holds one item. Shift-click routes stacks between the
 * machine and player ranges, and the two data values drive a pixel-scaled progress bar.
 */
package com.selbetra.gugs.menu;

import com.selbetra.gugs.block.ModBlocks;
import com.selbetra.gugs.blockentity.SwissArmyInterfaceBlockEntity;

import java.util.function.Predicate;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * Menu with the interface's input, template, output and upgrade slots and two synced progress
 * values: 0 elapsed ticks, 1 ticks per batch.
 */
public final class SwissArmyInterfaceMenu extends AbstractContainerMenu {
    /**
     * Menu slot layout: 0 input, 1 template, 2 output, 3 upgrade, 4-30 player main inventory,
     * 31-39 hotbar. Each END is exclusive.
     */
    public static final int DATA_COUNT = 2;
    /**
     * Player slots begin right after all machine slots, so a change in the block entity's slot
     * count shifts every player index.
     */
    public static final int MACHINE_SLOT_COUNT = SwissArmyInterfaceBlockEntity.TOTAL_SLOT_COUNT;
    public static final int PLAYER_INVENTORY_START = MACHINE_SLOT_COUNT;
    public static final int PLAYER_INVENTORY_END = PLAYER_INVENTORY_START + 27;
    public static final int HOTBAR_START = PLAYER_INVENTORY_END;
    public static final int HOTBAR_END = HOTBAR_START + 9;

    private final ContainerData data;
    /**
     * On the client the NULL access makes the validity check pass by default; on the server it
     * ties validity to the interface block at the entity's position.
     */
    private final ContainerLevelAccess access;

    /**
     * Client side: a blank handler and blank data, filled by slot and data syncing.
     */
    public SwissArmyInterfaceMenu(int containerId, Inventory playerInventory) {
        this(containerId, playerInventory, new ItemStackHandler(MACHINE_SLOT_COUNT), new SimpleContainerData(DATA_COUNT),
                ContainerLevelAccess.NULL);
    }

    public SwissArmyInterfaceMenu(int containerId, Inventory playerInventory, SwissArmyInterfaceBlockEntity blockEntity) {
        this(containerId, playerInventory, blockEntity.getInventory(), blockEntity.getMenuData(),
                ContainerLevelAccess.create(blockEntity.getLevel(), blockEntity.getBlockPos()));
    }

    private SwissArmyInterfaceMenu(int containerId, Inventory playerInventory, IItemHandler machineInventory, ContainerData data,
            ContainerLevelAccess access) {
        super(ModMenuTypes.SWISS_ARMY_INTERFACE.get(), containerId);
        // Fails at once if the data holds too few values, since getScaledProgress reads indices 0
        // and 1.
        checkContainerDataCount(data, DATA_COUNT);
        this.data = data;
        this.access = access;

        // These indices must match the block entity's slot constants.
        addSlot(new FilteredSlot(machineInventory, SwissArmyInterfaceBlockEntity.INPUT_SLOT, 26, 37,
                SwissArmyInterfaceBlockEntity::isValidInput, 64));
        // The template slot holds one item, whatever that item's normal stack size.
        addSlot(new FilteredSlot(machineInventory, SwissArmyInterfaceBlockEntity.TEMPLATE_SLOT, 62, 37,
                SwissArmyInterfaceBlockEntity::isValidTemplate, 1));
        // The output rejects every stack, so it can only be taken from through the menu.
        addSlot(new FilteredSlot(machineInventory, SwissArmyInterfaceBlockEntity.OUTPUT_SLOT, 110, 37, stack -> false, 64));
        // Upgrades stack only up to MAX_UPGRADES in this slot.
        addSlot(new FilteredSlot(machineInventory, SwissArmyInterfaceBlockEntity.UPGRADE_SLOT, 152, 37,
                SwissArmyInterfaceBlockEntity::isValidUpgrade, SwissArmyInterfaceBlockEntity.MAX_UPGRADES));
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Row 2, column 8 is inventory index 35, drawn at x 152, y 120.
                addSlot(new Slot(playerInventory, column + row * 9 + 9, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            // Inventory indices 0-8 are the hotbar, drawn in one row below the main rows.
            addSlot(new Slot(playerInventory, column, 8 + column * 18, 142));
        }
        // Registers both values so the server's progress reaches the client copy as the menu
        // syncs.
        addDataSlots(data);
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, ModBlocks.SWISS_ARMY_INTERFACE.get());
    }

    /**
     * Machine slots move into the player's inventory. A player stack goes to the first machine slot
     * that takes it, else between the main inventory and the hotbar.
     */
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

        if (slotIndex < MACHINE_SLOT_COUNT) {
            // Reverse fill tries the last hotbar slot first and works backward through the player
            // range.
            if (!moveItemStackTo(sourceStack, PLAYER_INVENTORY_START, HOTBAR_END, true)) {
                return ItemStack.EMPTY;
            }
        } else if (!moveItemStackTo(sourceStack, 0, MACHINE_SLOT_COUNT, false)) {
            // As a fallback, main-inventory stacks go to the hotbar and hotbar stacks go to the
            // main rows.
            boolean inMainInventory = slotIndex < PLAYER_INVENTORY_END;
            if (!moveItemStackTo(sourceStack, inMainInventory ? HOTBAR_START : PLAYER_INVENTORY_START,
                    inMainInventory ? HOTBAR_END : PLAYER_INVENTORY_END, false)) {
                return ItemStack.EMPTY;
            }
        }

        if (sourceStack.isEmpty()) {
            sourceSlot.set(ItemStack.EMPTY);
        } else {
            sourceSlot.setChanged();
        }
        // An unchanged count means nothing moved; returning empty ends the caller's repeated
        // shift-click.
        if (sourceStack.getCount() == originalStack.getCount()) {
            return ItemStack.EMPTY;
        }
        // Lets the slot react to the removal, then returns the pre-move copy as the moved stack.
        sourceSlot.onTake(player, sourceStack);
        return originalStack;
    }

    /**
     * Elapsed over total ticks, scaled to the given pixels; 0 while idle.
     */
    public int getScaledProgress(int pixels) {
        int progress = data.get(0);
        int total = data.get(1);
        // For example, 30 of 120 ticks on a 24-pixel bar gives 30 * 24 / 120 = 6; progress past
        // the total is capped at the bar width.
        return progress <= 0 || total <= 0 ? 0 : Math.min(pixels, progress * pixels / total);
    }

    private static final class FilteredSlot extends SlotItemHandler {
        /**
         * Tested by mayPlace for every insertion through this slot.
         */
        private final Predicate<ItemStack> filter;
        /**
         * Returned by both stack-size overrides, so the cap holds whatever item is offered.
         */
        private final int limit;

        private FilteredSlot(IItemHandler handler, int index, int x, int y, Predicate<ItemStack> filter, int limit) {
            super(handler, index, x, y);
            this.filter = filter;
            this.limit = limit;
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return filter.test(stack);
        }

        @Override
        public int getMaxStackSize() {
            return limit;
        }

        @Override
        public int getMaxStackSize(ItemStack stack) {
            return limit;
        }
    }
}
