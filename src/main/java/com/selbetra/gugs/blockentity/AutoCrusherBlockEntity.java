/*
 * Runs a crushing machine with one input slot and nine output slots. On each server tick it either
 * advances the current batch or tries to plan a new one. Planning takes up to 64 input items,
 * rolls each recipe result's chance per item, and keeps only as many items as fit in both the
 * output slots and a hidden nine-slot pending buffer. The input is then consumed and the rolled
 * outputs wait in that buffer until progress reaches 100 ticks, when they are merged into the
 * output slots. Horizontal sides expose insert-only input and extract-only outputs, and state
 * reaches clients through the same tag used for saving.
 */
package com.selbetra.gugs.blockentity;

import com.selbetra.gugs.menu.AutoCrusherMenu;
import com.selbetra.gugs.recipe.AutoCrushingRecipe;
import com.selbetra.gugs.recipe.AutoCrushingRecipeInput;
import com.selbetra.gugs.recipe.AutoCrushingResult;
import com.selbetra.gugs.recipe.ModRecipes;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

public class AutoCrusherBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Slot layout of the main handler: slot 0 is input and slots 1 to 9 are outputs, so
     * LAST_OUTPUT_SLOT is 1 + 9 - 1 = 9 and TOTAL_SLOT_COUNT is 10.
     */
    public static final int INPUT_SLOT = 0;
    public static final int FIRST_OUTPUT_SLOT = 1;
    public static final int OUTPUT_SLOT_COUNT = 9;
    public static final int LAST_OUTPUT_SLOT = FIRST_OUTPUT_SLOT + OUTPUT_SLOT_COUNT - 1;
    public static final int TOTAL_SLOT_COUNT = 1 + OUTPUT_SLOT_COUNT;

    /**
     * Server ticks per batch; progress climbs by one each tick from 0 to this value.
     */
    public static final int PROCESSING_TIME = 100;

    private static final String INVENTORY_TAG = "Inventory";
    private static final String PENDING_OUTPUTS_TAG = "PendingOutputs";
    private static final String PROCESSING_TAG = "Processing";
    private static final String PROGRESS_TAG = "Progress";
    private static final String PROCESSING_INPUT_COUNT_TAG = "ProcessingInputCount";

    /**
     * Incremented on every main-inventory change. It is compared with lastFailedPlanVersion, where
     * -1 means no cached failure, so recipe lookup and planning are skipped until the inventory
     * changes again.
     */
    private int inventoryVersion;
    /**
     * Advanced only by clientTick and wrapped to 0 at 20, giving a repeating 20-tick animation
     * cycle.
     */
    private int clientAnimationTicks;
    private int lastFailedPlanVersion = -1;

    private boolean processing;
    private int progress;
    /**
     * Number of input items consumed by the running batch; it is saved, exposed through a getter
     * and reset to 0 when the batch ends.
     */
    private int processingInputCount;

    /**
     * Only slot 0 accepts items through insertion checks. Output slots are filled by
     * finishProcessing through setStackInSlot instead. While level is null no recipe lookup is
     * possible, so any non-empty stack is accepted.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(TOTAL_SLOT_COUNT) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return slot == INPUT_SLOT
                    && !stack.isEmpty()
                    && (level == null || hasRecipeFor(stack));
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Bumping the version clears the cached failed-plan state, so the next tick plans
            // again with the new contents.
            inventoryVersion++;
            setChanged();
        }
    };

    /**
     * Index 0 carries the live progress and index 1 the constant total. A write only changes
     * progress, so a synced progress value can be applied on the menu side.
     */
    private final ContainerData menuData = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> progress;
                case 1 -> PROCESSING_TIME;
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            switch (index) {
                case 0 -> progress = value;
                default -> {
                }
            }
        }

        @Override
        public int getCount() {
            return AutoCrusherMenu.DATA_COUNT;
        }
    };

    /**
     * Holds the rolled outputs of the running batch and is not reachable through any sided
     * handler. It only marks the entity dirty and leaves inventoryVersion unchanged.
     */
    private final ItemStackHandler pendingOutputs = new ItemStackHandler(OUTPUT_SLOT_COUNT) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }
    };

    /**
     * One shared handler instance per role, so every horizontal side sees the same view.
     */
    private final IItemHandler horizontalInputHandler = new InputItemHandler();
    private final IItemHandler horizontalOutputHandler = new OutputItemHandler();
    private final IItemHandler horizontalCombinedHandler =
            new CombinedSidedItemHandler(horizontalInputHandler, horizontalOutputHandler);

    public AutoCrusherBlockEntity(BlockPos blockPos, BlockState blockState) {
        super(ModBlockEntities.AUTO_CRUSHER.get(), blockPos, blockState);
    }

    /**
     * A tick either advances a running batch or tries to start one, never both. A batch therefore
     * starts at the earliest on the tick after the previous one finished.
     */
    public static void serverTick(
            Level level,
            BlockPos blockPos,
            BlockState blockState,
            AutoCrusherBlockEntity blockEntity
    ) {
        if (level.isClientSide()) {
            return;
        }

        if (blockEntity.processing) {
            blockEntity.tickProcessing();
            return;
        }

        blockEntity.tryStartProcessing();
    }

    private void tickProcessing() {
        if (!processing) {
            return;
        }

        // Once progress reaches the limit it stops growing. If finishProcessing then returns early
        // because outputs do not fit, it is simply called again on every following tick.
        if (progress < PROCESSING_TIME) {
            progress++;
            setChanged();
        }

        if (progress >= PROCESSING_TIME) {
            finishProcessing();
        }
    }

    /**
     * Returns 0 while idle. Otherwise it returns a value in [0, 20) plus the partial tick, for
     * example 7 + 0.5 = 7.5.
     */
    public float getAnimationTime(float partialTick) {
        if (!processing) {
            return 0.0F;
        }

        return clientAnimationTicks + partialTick;
    }

    /**
     * On the client, processing comes from onDataPacket, so the animation starts and stops when
     * the server calls syncToClient.
     */
    public static void clientTick(
            Level level,
            BlockPos blockPos,
            BlockState blockState,
            AutoCrusherBlockEntity blockEntity
    ) {
        if (!blockEntity.processing) {
            blockEntity.clientAnimationTicks = 0;
            return;
        }

        blockEntity.clientAnimationTicks++;

        if (blockEntity.clientAnimationTicks >= 20) {
            blockEntity.clientAnimationTicks = 0;
        }
    }

    /**
     * Steps run in a fixed order: read the input, find a recipe, plan the batch, store the pending
     * outputs, remove the input, then mark processing and sync.
     */
    private void tryStartProcessing() {
        ItemStack inputStack = inventory.getStackInSlot(INPUT_SLOT);

        if (inputStack.isEmpty() || level == null) {
            return;
        }

        // Nothing has changed since the last plan failed, so the same input would fail again.
        if (lastFailedPlanVersion == inventoryVersion) {
            return;
        }

        Optional<RecipeHolder<AutoCrushingRecipe>> recipeHolder = findRecipe(inputStack);

        if (recipeHolder.isEmpty()) {
            lastFailedPlanVersion = inventoryVersion;
            return;
        }

        // The batch size is capped at 64. With 10 input items, at most 10 are tried, and fewer are
        // accepted if the outputs stop fitting.
        ProcessingPlan plan = createProcessingPlan(
                recipeHolder.get().value(),
                Math.min(64, inputStack.getCount())
        );

        // Zero accepted means the rolled outputs for even one input item did not fit.
        if (plan.inputCount() <= 0) {
            lastFailedPlanVersion = inventoryVersion;
            return;
        }

        // Pending outputs are stored before the input is removed. The extraction bumps
        // inventoryVersion, and the following lines clear the failure cache anyway.
        setPendingOutputs(plan.outputs());
        inventory.extractItem(INPUT_SLOT, plan.inputCount(), false);

        processingInputCount = plan.inputCount();
        progress = 0;
        processing = true;
        lastFailedPlanVersion = -1;

        syncToClient();
    }

    /**
     * Simulates the batch one input item at a time on copies. Results for each item are rolled and
     * inserted into both a copy of the output slots and a copy of the pending buffer. If either
     * insert fails, that item and all later ones are dropped from the batch; otherwise the copies
     * are committed. For example, a recipe giving 2 of an item at chance 1.0 with one empty output
     * slot and eight full slots of other items accepts 32 inputs (64 outputs), and the 33rd fails.
     */
    private ProcessingPlan createProcessingPlan(AutoCrushingRecipe recipe, int maximumInputCount) {
        List<ItemStack> simulatedOutputSlots = copyCurrentOutputSlots();
        List<ItemStack> acceptedPendingOutputs = createEmptySlotList();
        int acceptedInputCount = 0;

        for (int inputIndex = 0; inputIndex < maximumInputCount; inputIndex++) {
            List<ItemStack> candidateOutputSlots = copyStacks(simulatedOutputSlots);
            List<ItemStack> candidatePendingOutputs = copyStacks(acceptedPendingOutputs);
            boolean fits = true;

            for (AutoCrushingResult result : recipe.results()) {
                // nextFloat is in [0, 1), so a chance of 1.0 always yields the result. Results are
                // rolled here, so the pending buffer holds the final random outcome.
                if (level.random.nextFloat() > result.chance()) {
                    continue;
                }

                ItemStack generated = result.copyStack();

                if (!insertFully(candidateOutputSlots, generated)) {
                    fits = false;
                    break;
                }

                // The pending buffer also has nine slots, so the batch's accumulated outputs must
                // also fit there, not just in the output slots.
                if (!insertFully(candidatePendingOutputs, result.copyStack())) {
                    fits = false;
                    break;
                }
            }

            if (!fits) {
                break;
            }

            simulatedOutputSlots = candidateOutputSlots;
            acceptedPendingOutputs = candidatePendingOutputs;
            acceptedInputCount++;
        }

        // Non-empty stacks from the nine simulated slots, so there are at most nine and they fit
        // setPendingOutputs.
        return new ProcessingPlan(acceptedInputCount, collectNonEmptyStacks(acceptedPendingOutputs));
    }

    /**
     * All-or-nothing merge. Pending stacks are inserted into a copy of the output slots, and only
     * if every one fits is the copy written back. Otherwise processing stays true with progress at
     * the limit, so the merge is retried on later ticks.
     */
    private void finishProcessing() {
        List<ItemStack> simulatedOutputSlots = copyCurrentOutputSlots();

        for (int slot = 0; slot < pendingOutputs.getSlots(); slot++) {
            ItemStack pending = pendingOutputs.getStackInSlot(slot);

            if (!pending.isEmpty() && !insertFully(simulatedOutputSlots, pending.copy())) {
                // Output slots are full; retry on a later tick.
                return;
            }
        }

        // All nine output slots are overwritten from the merged copy; each write bumps
        // inventoryVersion.
        for (int index = 0; index < OUTPUT_SLOT_COUNT; index++) {
            inventory.setStackInSlot(FIRST_OUTPUT_SLOT + index, simulatedOutputSlots.get(index));
        }

        clearPendingOutputs();

        processing = false;
        progress = 0;
        processingInputCount = 0;
        // Clears the failure cache so the next tick may plan a new batch right away.
        lastFailedPlanVersion = -1;

        syncToClient();
    }

    /**
     * Returns empty without a level or for an empty stack; otherwise it asks the recipe manager
     * for a crushing recipe matching this one stack.
     */
    private Optional<RecipeHolder<AutoCrushingRecipe>> findRecipe(ItemStack stack) {
        if (level == null || stack.isEmpty()) {
            return Optional.empty();
        }

        return level.getRecipeManager().getRecipeFor(
                ModRecipes.AUTO_CRUSHING_TYPE.get(),
                new AutoCrushingRecipeInput(stack),
                level
        );
    }

    /**
     * Used by the inventory's isItemValid, so insertion into slot 0 requires a matching recipe
     * once a level exists.
     */
    public boolean hasRecipeFor(ItemStack stack) {
        return findRecipe(stack).isPresent();
    }

    private List<ItemStack> copyCurrentOutputSlots() {
        List<ItemStack> result = new ArrayList<>(OUTPUT_SLOT_COUNT);

        for (int index = 0; index < OUTPUT_SLOT_COUNT; index++) {
            result.add(inventory.getStackInSlot(FIRST_OUTPUT_SLOT + index).copy());
        }

        return result;
    }

    private static List<ItemStack> createEmptySlotList() {
        List<ItemStack> result = new ArrayList<>(OUTPUT_SLOT_COUNT);

        for (int index = 0; index < OUTPUT_SLOT_COUNT; index++) {
            result.add(ItemStack.EMPTY);
        }

        return result;
    }

    private static List<ItemStack> copyStacks(List<ItemStack> source) {
        List<ItemStack> result = new ArrayList<>(source.size());

        for (ItemStack stack : source) {
            result.add(stack.copy());
        }

        return result;
    }

    private static List<ItemStack> collectNonEmptyStacks(List<ItemStack> slots) {
        List<ItemStack> result = new ArrayList<>();

        for (ItemStack stack : slots) {
            if (!stack.isEmpty()) {
                result.add(stack.copy());
            }
        }

        return result;
    }

    /**
     * Two passes over the list: first top up existing stacks of the same item and components, then
     * place the rest into empty slots, each capped at 64. It mutates the list even when it returns
     * false, which is why callers pass copies. Example: 10 items with slots [60 of the same item,
     * empty] moves 4 into the first slot and 6 into the second, then returns true.
     */
    private static boolean insertFully(List<ItemStack> slots, ItemStack stack) {
        if (stack.isEmpty()) {
            return true;
        }

        ItemStack remaining = stack.copy();

        for (int index = 0; index < slots.size() && !remaining.isEmpty(); index++) {
            ItemStack existing = slots.get(index);

            if (existing.isEmpty() || !ItemStack.isSameItemSameComponents(existing, remaining)) {
                continue;
            }

            // The room per slot is the item's own stack limit, but never more than 64.
            int maximumStackSize = Math.min(existing.getMaxStackSize(), 64);
            int freeSpace = maximumStackSize - existing.getCount();

            if (freeSpace <= 0) {
                continue;
            }

            int amountToMove = Math.min(freeSpace, remaining.getCount());
            existing.grow(amountToMove);
            remaining.shrink(amountToMove);
        }

        for (int index = 0; index < slots.size() && !remaining.isEmpty(); index++) {
            if (!slots.get(index).isEmpty()) {
                continue;
            }

            int amountToMove = Math.min(remaining.getCount(), Math.min(remaining.getMaxStackSize(), 64));
            ItemStack inserted = remaining.copyWithCount(amountToMove);
            slots.set(index, inserted);
            remaining.shrink(amountToMove);
        }

        return remaining.isEmpty();
    }

    /**
     * Clears first so slots from an earlier batch do not remain; entries beyond nine would be
     * ignored.
     */
    private void setPendingOutputs(List<ItemStack> outputs) {
        clearPendingOutputs();

        for (int index = 0; index < outputs.size() && index < pendingOutputs.getSlots(); index++) {
            pendingOutputs.setStackInSlot(index, outputs.get(index).copy());
        }
    }

    private void clearPendingOutputs() {
        for (int slot = 0; slot < pendingOutputs.getSlots(); slot++) {
            pendingOutputs.setStackInSlot(slot, ItemStack.EMPTY);
        }
    }

    /**
     * The full ten-slot handler, without the per-side insert and extract limits.
     */
    public ItemStackHandler getInventory() {
        return inventory;
    }

    public ContainerData getMenuData() {
        return menuData;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.gugs.auto_crusher");
    }

    @Override
    public @Nullable AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new AutoCrusherMenu(containerId, playerInventory, this);
    }

    public boolean isProcessing() {
        return processing;
    }

    public int getProgress() {
        return progress;
    }

    public int getMaxProgress() {
        return PROCESSING_TIME;
    }

    /**
     * Items consumed by the current batch, or 0 when idle.
     */
    public int getProcessingInputCount() {
        return processingInputCount;
    }

    /**
     * Returns null for up, down and a null side, so those expose no handler. Each horizontal side
     * gets the combined view: slot 0 is insert-only input and slots 1 to 9 are extract-only
     * outputs.
     */
    @Nullable
    public IItemHandler getItemHandlerForSide(@Nullable Direction direction) {
        if (direction == null || direction.getAxis().isVertical()) {
            return null;
        }

        return horizontalCombinedHandler;
    }

    /**
     * Drops both the visible slots and the pending buffer, so a running batch's rolled outputs are
     * dropped even though its input was already consumed. Each stack is copied before its slot is
     * emptied.
     */
    public void dropAllContents() {
        if (level == null || level.isClientSide()) {
            return;
        }

        for (int slot = 0; slot < inventory.getSlots(); slot++) {
            ItemStack stack = inventory.getStackInSlot(slot);

            if (!stack.isEmpty()) {
                Block.popResource(level, worldPosition, stack.copy());
                inventory.setStackInSlot(slot, ItemStack.EMPTY);
            }
        }

        for (int slot = 0; slot < pendingOutputs.getSlots(); slot++) {
            ItemStack stack = pendingOutputs.getStackInSlot(slot);

            if (!stack.isEmpty()) {
                Block.popResource(level, worldPosition, stack.copy());
                pendingOutputs.setStackInSlot(slot, ItemStack.EMPTY);
            }
        }

        processing = false;
        progress = 0;
        processingInputCount = 0;

        setChanged();
    }

    /**
     * setChanged marks the entity for saving; sendBlockUpdated makes the server send
     * getUpdatePacket to clients that track this block.
     */
    private void syncToClient() {
        setChanged();

        if (level != null && !level.isClientSide()) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    /**
     * Writes both handlers and the processing state; the same tag is used for client sync through
     * getUpdateTag.
     */
    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);

        tag.put(INVENTORY_TAG, inventory.serializeNBT(registries));
        tag.put(PENDING_OUTPUTS_TAG, pendingOutputs.serializeNBT(registries));
        tag.putBoolean(PROCESSING_TAG, processing);
        tag.putInt(PROGRESS_TAG, progress);
        tag.putInt(PROCESSING_INPUT_COUNT_TAG, processingInputCount);
    }

    /**
     * Missing keys read as false or 0. Progress is clamped to [0, 100], so a stored 150 loads as
     * 100 and finishes on the next tick. The failure cache is not stored, so planning is tried
     * again after loading.
     */
    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);

        if (tag.contains(INVENTORY_TAG)) {
            inventory.deserializeNBT(registries, tag.getCompound(INVENTORY_TAG));
        }

        if (tag.contains(PENDING_OUTPUTS_TAG)) {
            pendingOutputs.deserializeNBT(registries, tag.getCompound(PENDING_OUTPUTS_TAG));
        }

        processing = tag.getBoolean(PROCESSING_TAG);
        progress = tag.getInt(PROGRESS_TAG);
        processingInputCount = tag.getInt(PROCESSING_INPUT_COUNT_TAG);

        if (progress < 0) {
            progress = 0;
        }

        if (progress > PROCESSING_TIME) {
            progress = PROCESSING_TIME;
        }
    }

    /**
     * Sends the full saved state, including pending outputs, when a client receives this block.
     */
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, registries);
        return tag;
    }

    /**
     * The packet is built from getUpdateTag.
     */
    @Override
    public @Nullable ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /**
     * Applies the server's state on the client. This is how processing changes there and starts or
     * stops clientTick's animation.
     */
    @Override
    public void onDataPacket(
            Connection connection,
            ClientboundBlockEntityDataPacket packet,
            HolderLookup.Provider registries
    ) {
        CompoundTag tag = packet.getTag();

        if (tag != null) {
            loadAdditional(tag, registries);
        }
    }

    /**
     * How many input items to consume and the outputs to hold for them.
     */
    private record ProcessingPlan(
            int inputCount,
            List<ItemStack> outputs
    ) {
    }

    /**
     * Single-slot view of slot 0. Insertion goes through the main handler, so its recipe check
     * applies, and extraction always returns nothing.
     */
    private final class InputItemHandler implements IItemHandler {
        @Override
        public int getSlots() {
            return 1;
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            validateSlot(slot);
            return inventory.getStackInSlot(INPUT_SLOT);
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            // The only valid slot here is 0; any other index throws.
            validateSlot(slot);
            return inventory.insertItem(INPUT_SLOT, stack, simulate);
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            validateSlot(slot);
            return ItemStack.EMPTY;
        }

        @Override
        public int getSlotLimit(int slot) {
            validateSlot(slot);
            return inventory.getSlotLimit(INPUT_SLOT);
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            validateSlot(slot);
            return inventory.isItemValid(INPUT_SLOT, stack);
        }

        private void validateSlot(int slot) {
            if (slot != 0) {
                throw new IndexOutOfBoundsException("Slot " + slot + " not in valid range [0, 1)");
            }
        }
    }

    /**
     * Maps local slot i to main slot 1 + i. Insertion returns the stack unchanged and isItemValid
     * is always false, so only extraction works.
     */
    private final class OutputItemHandler implements IItemHandler {
        @Override
        public int getSlots() {
            return OUTPUT_SLOT_COUNT;
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            validateSlot(slot);
            return inventory.getStackInSlot(FIRST_OUTPUT_SLOT + slot);
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            validateSlot(slot);
            return stack;
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            validateSlot(slot);
            return inventory.extractItem(FIRST_OUTPUT_SLOT + slot, amount, simulate);
        }

        @Override
        public int getSlotLimit(int slot) {
            validateSlot(slot);
            return inventory.getSlotLimit(FIRST_OUTPUT_SLOT + slot);
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            validateSlot(slot);
            return false;
        }

        private void validateSlot(int slot) {
            if (slot < 0 || slot >= OUTPUT_SLOT_COUNT) {
                throw new IndexOutOfBoundsException("Slot " + slot + " not in valid range [0, 9)");
            }
        }
    }

    /**
     * Combined slot 0 routes to the input view and slots 1 to 9 route to output slot minus one.
     * For example, combined slot 5 is output slot 4, which is main slot 5.
     */
    private static final class CombinedSidedItemHandler implements IItemHandler {
        private final IItemHandler input;
        private final IItemHandler output;

        private CombinedSidedItemHandler(IItemHandler input, IItemHandler output) {
            this.input = input;
            this.output = output;
        }

        @Override
        public int getSlots() {
            return 1 + output.getSlots();
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            if (slot == 0) {
                return input.getStackInSlot(0);
            }

            validateOutputSlot(slot);
            return output.getStackInSlot(slot - 1);
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            if (slot == 0) {
                return input.insertItem(0, stack, simulate);
            }

            validateOutputSlot(slot);
            return stack;
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            if (slot == 0) {
                // The input cannot be pulled back out through this view.
                return ItemStack.EMPTY;
            }

            validateOutputSlot(slot);
            return output.extractItem(slot - 1, amount, simulate);
        }

        @Override
        public int getSlotLimit(int slot) {
            if (slot == 0) {
                return input.getSlotLimit(0);
            }

            validateOutputSlot(slot);
            return output.getSlotLimit(slot - 1);
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            if (slot == 0) {
                return input.isItemValid(0, stack);
            }

            validateOutputSlot(slot);
            return false;
        }

        /**
         * Slot 0 is handled before this check is reached, so only 1 to 9 are valid output indices
         * here.
         */
        private void validateOutputSlot(int slot) {
            if (slot < 1 || slot > OUTPUT_SLOT_COUNT) {
                throw new IndexOutOfBoundsException("Slot " + slot + " not in valid range [0, 10)");
            }
        }
    }
}
