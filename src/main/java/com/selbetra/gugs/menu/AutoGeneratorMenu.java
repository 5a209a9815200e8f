/*
 * Container menu for the auto generator, holding its machine slots as take-only output slots, then
 * 27 main-inventory slots, then 9 hotbar slots. It also syncs two integers of progress. The server
 * builds the menu from the block entity's live inventory and data. The client builds it from a
 * block position read off the open packet, using a blank handler and local data that syncing fills
 * in. handleTankInteraction lets a server player empty the carried fluid container into the
 * machine's tank, or fill it from the tank. quickMoveStack only moves items out of the machine.
 */
package com.selbetra.gugs.menu;

import com.selbetra.gugs.block.ModBlocks;
import com.selbetra.gugs.blockentity.AutoGeneratorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.fluids.FluidActionResult;
import net.neoforged.neoforge.fluids.FluidUtil;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

import org.jetbrains.annotations.Nullable;

public final class AutoGeneratorMenu extends AbstractContainerMenu {

    /**
     * Index 0 is current progress and index 1 the maximum, read by getProgress and getMaxProgress.
     */
    public static final int DATA_COUNT = 2;
    /**
     * Machine slots come first, so the player inventory starts at MACHINE_SLOT_COUNT and the
     * hotbar ends 36 slots later; quickMoveStack depends on these ranges.
     */
    public static final int MACHINE_SLOT_COUNT = AutoGeneratorBlockEntity.TOTAL_SLOT_COUNT;
    public static final int PLAYER_INVENTORY_START = MACHINE_SLOT_COUNT;
    public static final int PLAYER_INVENTORY_END = PLAYER_INVENTORY_START + 27;
    public static final int HOTBAR_START = PLAYER_INVENTORY_END;
    public static final int HOTBAR_END = HOTBAR_START + 9;

    /**
     * Eight blocks, squared to compare directly with the squared distance to the block's centre.
     */
    private static final double MAX_INTERACTION_DISTANCE_SQUARED = 64;

    private final ContainerData data;
    private final ContainerLevelAccess access;
    private final BlockPos blockPos;
    /**
     * Null on the client, where only the position is known; getBlockEntity then looks it up
     * through the level.
     */
    @Nullable
    private final AutoGeneratorBlockEntity blockEntity;

    /**
     * Client constructor used by the menu type; the open packet must carry the block position
     * first.
     */
    public AutoGeneratorMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buffer) {
        this(containerId, playerInventory, buffer.readBlockPos());
    }

    private AutoGeneratorMenu(int containerId, Inventory playerInventory, BlockPos blockPos) {
        this(containerId, playerInventory, new ItemStackHandler(MACHINE_SLOT_COUNT), new SimpleContainerData(DATA_COUNT),
                ContainerLevelAccess.create(playerInventory.player.level(), blockPos), blockPos, null);
    }

    public AutoGeneratorMenu(int containerId, Inventory playerInventory, AutoGeneratorBlockEntity blockEntity) {
        this(containerId, playerInventory, blockEntity.getInventory(), blockEntity.getMenuData(),
                ContainerLevelAccess.create(blockEntity.getLevel(), blockEntity.getBlockPos()), blockEntity.getBlockPos(), blockEntity);
    }

    private AutoGeneratorMenu(
            int containerId,
            Inventory playerInventory,
            IItemHandler machineInventory,
            ContainerData data,
            ContainerLevelAccess access,
            BlockPos blockPos,
            @Nullable AutoGeneratorBlockEntity blockEntity
    ) {
        super(ModMenuTypes.AUTO_GENERATOR.get(), containerId);
        // Fails fast if the data has fewer than two entries, since the progress getters read
        // indices 0 and 1.
        checkContainerDataCount(data, DATA_COUNT);

        this.data = data;
        this.access = access;
        // immutable() keeps a mutable position passed in from changing this menu's stored position
        // later.
        this.blockPos = blockPos.immutable();
        this.blockEntity = blockEntity;

        // The order of these calls fixes the slot index ranges named by the constants above.
        addMachineSlots(machineInventory);
        addPlayerInventory(playerInventory);
        addPlayerHotbar(playerInventory);
        addDataSlots(data);
    }

    private void addMachineSlots(IItemHandler machineInventory) {
        for (int slotIndex = 0; slotIndex < MACHINE_SLOT_COUNT; slotIndex++) {
            // One row, 18 pixels apart from x 124, so machine slot 2 sits at x 160.
            addSlot(new OutputSlot(machineInventory, slotIndex, 124 + slotIndex * 18, 38));
        }
    }

    private void addPlayerInventory(Inventory playerInventory) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Inventory indices 0 to 8 are the hotbar, so the main grid starts at 9; row 1,
                // column 2 maps to 2 + 9 + 9 = 20.
                int inventorySlot = column + row * 9 + 9;
                addSlot(new Slot(playerInventory, inventorySlot, 16 + column * 18, 82 + row * 18));
            }
        }
    }

    private void addPlayerHotbar(Inventory playerInventory) {
        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(playerInventory, column, 16 + column * 18, 140));
        }
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }

    @Nullable
    public AutoGeneratorBlockEntity getBlockEntity() {
        // Prefers the block entity captured at construction. If that is absent or removed, it
        // accepts whatever sits at the position only if it is a live auto generator.
        if (blockEntity != null && !blockEntity.isRemoved()) {
            return blockEntity;
        }

        return access.evaluate((level, pos) -> {
            BlockEntity found = level.getBlockEntity(pos);
            return found instanceof AutoGeneratorBlockEntity autoGenerator && !autoGenerator.isRemoved() ? autoGenerator : null;
        }).orElse(null);
    }

    /**
     * Server handler for a tank click. It requires this menu to be open, the player within range,
     * and a live auto generator at the same position, then tries one carried fluid container
     * against the tank.
     */
    public void handleTankInteraction(ServerPlayer player) {
        if (player.containerMenu != this) {
            return;
        }

        if (!stillValid(player)) {
            return;
        }

        if (player.distanceToSqr(blockPos.getX() + 0.5D, blockPos.getY() + 0.5D, blockPos.getZ() + 0.5D) > MAX_INTERACTION_DISTANCE_SQUARED) {
            return;
        }

        AutoGeneratorBlockEntity autoGenerator = getBlockEntity();
        if (autoGenerator == null
                || autoGenerator.isRemoved()
                || !autoGenerator.getBlockPos().equals(blockPos)
                || !autoGenerator.getBlockState().is(ModBlocks.AUTO_GENERATOR.get())) {
            return;
        }

        ItemStack carried = getCarried();
        if (carried.isEmpty() || FluidUtil.getFluidHandler(carried).isEmpty()) {
            return;
        }

        // Works on one item of the carried stack. It tries emptying into the tank first and
        // filling from the tank only if that fails, each for up to 1,000 mB.
        ItemStack singleContainer = carried.copyWithCount(1);
        FluidActionResult result = FluidUtil.tryEmptyContainer(singleContainer, autoGenerator.getFluidTank(), 1_000, player, true);

        if (!result.isSuccess()) {
            result = FluidUtil.tryFillContainer(singleContainer, autoGenerator.getFluidTank(), 1_000, player, true);
        }

        if (!result.isSuccess()) {
            return;
        }

        ItemStack resultingContainer = result.getResult();
        // A single carried item is replaced by the result. With more, one is removed and the
        // result goes to the inventory, or is dropped if there is no room. For example, 4 carried
        // containers that fill leave 3 carried and 1 filled container in the inventory.
        if (carried.getCount() == 1) {
            setCarried(resultingContainer);
        } else {
            ItemStack remaining = carried.copy();
            remaining.shrink(1);
            setCarried(remaining);
            if (!resultingContainer.isEmpty() && !player.getInventory().add(resultingContainer.copy())) {
                player.drop(resultingContainer.copy(), false);
            }
        }

        // Sends the changed carried stack and slots to the client immediately.
        broadcastChanges();
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, ModBlocks.AUTO_GENERATOR.get());
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        // Rejects an index outside the slot list, since the index comes from the client.
        if (slotIndex < 0 || slotIndex >= slots.size()) {
            return ItemStack.EMPTY;
        }

        Slot sourceSlot = slots.get(slotIndex);
        if (!sourceSlot.hasItem()) {
            return ItemStack.EMPTY;
        }

        ItemStack sourceStack = sourceSlot.getItem();
        ItemStack originalStack = sourceStack.copy();

        // Only machine slots shift-click out, into the inventory and hotbar filled from the end.
        // Player slots return EMPTY because the output slots accept nothing.
        if (slotIndex < MACHINE_SLOT_COUNT) {
            if (!moveItemStackTo(sourceStack, PLAYER_INVENTORY_START, HOTBAR_END, true)) {
                return ItemStack.EMPTY;
            }
        } else {
            return ItemStack.EMPTY;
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

    public int getProgress() {
        return data.get(0);
    }

    public int getMaxProgress() {
        return data.get(1);
    }

    public float getProgressFraction() {
        int maximum = getMaxProgress();
        // A maximum of zero or less yields 0 instead of dividing by zero. Otherwise progress 30 of
        // 120 gives 0.25, clamped to 0 to 1.
        if (maximum <= 0) {
            return 0.0f;
        }

        return Math.clamp((float) getProgress() / maximum, 0.0f, 1.0f);
    }

    /**
     * Take-only slot: mayPlace refuses every stack, so players cannot insert through the menu.
     */
    private static final class OutputSlot extends SlotItemHandler {

        private OutputSlot(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
            super(itemHandler, index, xPosition, yPosition);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return false;
        }
    }
}
