/*
 * Builds the auto crusher's container menu, either on the server around the block entity's item
 * handler and synced data, or on the client around empty copies that syncing fills. Both public
 * constructors lead into one private constructor. It adds the machine slots first, then the
 * player's main rows and hotbar, so the index constants match slot order. Output slots refuse
 * placement, shift-click moves stacks between the machine and player ranges, and two data values
 * give progress and its maximum for the screen.
 */
package com.selbetra.gugs.menu;

import com.selbetra.gugs.block.ModBlocks;
import com.selbetra.gugs.blockentity.AutoCrusherBlockEntity;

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
 * Menu with the crusher's input slot, nine output-only slots and two synced progress values.
 */
public final class AutoCrusherMenu extends AbstractContainerMenu {
    /**
     * Menu slot layout: 0 input, 1-9 outputs, 10-36 player main inventory, 37-45 hotbar. Each END
     * is exclusive.
     */
    public static final int DATA_COUNT = 2;
    /**
     * Player slots begin right after all machine slots, so a change in the block entity's slot
     * count shifts every player index.
     */
    public static final int MACHINE_SLOT_COUNT = AutoCrusherBlockEntity.TOTAL_SLOT_COUNT;
    public static final int PLAYER_INVENTORY_START = MACHINE_SLOT_COUNT;
    public static final int PLAYER_INVENTORY_END = PLAYER_INVENTORY_START + 27;
    public static final int HOTBAR_START = PLAYER_INVENTORY_END;
    public static final int HOTBAR_END = HOTBAR_START + 9;

    private final ContainerData data;
    /**
     * On the client the NULL access makes the validity check pass by default; on the server it
     * ties validity to the crusher block at the entity's position.
     */
    private final ContainerLevelAccess access;

    /**
     * Client side: a blank handler and blank data, filled by slot and data syncing.
     */
    public AutoCrusherMenu(int containerId, Inventory playerInventory) {
        this(containerId, playerInventory, new ItemStackHandler(MACHINE_SLOT_COUNT), new SimpleContainerData(DATA_COUNT),
                ContainerLevelAccess.NULL);
    }

    public AutoCrusherMenu(int containerId, Inventory playerInventory, AutoCrusherBlockEntity blockEntity) {
        this(containerId, playerInventory, blockEntity.getInventory(), blockEntity.getMenuData(),
                ContainerLevelAccess.create(blockEntity.getLevel(), blockEntity.getBlockPos()));
    }

    private AutoCrusherMenu(int containerId, Inventory playerInventory, IItemHandler machineInventory, ContainerData data,
            ContainerLevelAccess access) {
        super(ModMenuTypes.AUTO_CRUSHER.get(), containerId);
        // Fails at once if the data holds too few values, since index 0 (progress) and index 1
        // (maximum) are read below.
        checkContainerDataCount(data, DATA_COUNT);
        this.data = data;
        this.access = access;

        addSlot(new SlotItemHandler(machineInventory, AutoCrusherBlockEntity.INPUT_SLOT, 44, 35));
        for (int index = 0; index < AutoCrusherBlockEntity.OUTPUT_SLOT_COUNT; index++) {
            // Outputs form a 3x3 grid: index % 3 picks the column and index / 3 the row, so output
            // 4 lands at x 134, y 35.
            addSlot(new OutputSlot(machineInventory, AutoCrusherBlockEntity.FIRST_OUTPUT_SLOT + index,
                    116 + index % 3 * 18, 17 + index / 3 * 18));
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Inventory indices 9-35 are the main rows; row 1, column 2 maps to index 20 at x
                // 52, y 100.
                addSlot(new Slot(playerInventory, column + row * 9 + 9, 16 + column * 18, 82 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(playerInventory, column, 16 + column * 18, 140));
        }
        // Registers both values so the server's progress reaches the client copy as the menu
        // syncs.
        addDataSlots(data);
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, ModBlocks.AUTO_CRUSHER.get());
    }

    /**
     * Machine slots move into the player's inventory. A player stack goes to the input when the
     * input takes it, else between the main inventory and the hotbar.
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
        } else if (!moveItemStackTo(sourceStack, AutoCrusherBlockEntity.INPUT_SLOT, AutoCrusherBlockEntity.INPUT_SLOT + 1, false)) {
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
        sourceSlot.onTake(player, sourceStack);
        return originalStack;
    }

    public int getProgress() {
        return data.get(0);
    }

    public int getMaxProgress() {
        return data.get(1);
    }

    /**
     * A zero or negative maximum gives 0; otherwise the value is clamped to 0-1.
     */
    public float getProgressFraction() {
        int maximum = getMaxProgress();
        // For example, progress 30 of 120 gives 0.25, and 150 of 120 clamps to 1.
        return maximum <= 0 ? 0.0f : Math.clamp((float) getProgress() / maximum, 0.0f, 1.0f);
    }

    private static final class OutputSlot extends SlotItemHandler {
        private OutputSlot(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
            super(itemHandler, index, xPosition, yPosition);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            // Blocks every insertion through the menu, shift-click included, so outputs can only
            // be taken.
            return false;
        }
    }
}
