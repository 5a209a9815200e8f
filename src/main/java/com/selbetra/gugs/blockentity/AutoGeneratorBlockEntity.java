/*
 * Runs a machine that, once its tank is full and a recipe matches the tank's fluid and the block
 * below, counts a 20-tick cycle on the server and then rolls each recipe result into the output
 * slot at the same index. tickServer drives a small state machine over activeRecipe, progress and
 * idleRetryTicks: tryBeginCycle starts a cycle, and finishCycle checks the recipe again, generates
 * outputs and decides whether to continue. Any inventory or tank change made while callbacks are
 * not suppressed cancels the running cycle through invalidateCurrentCycle. Inventory and tank are
 * saved to NBT and sent whole to clients through the update tag, while cycle state is never saved.
 */
package com.selbetra.gugs.blockentity;

import com.selbetra.gugs.menu.AutoGeneratorMenu;
import com.selbetra.gugs.recipe.AutoGeneratingRecipe;
import com.selbetra.gugs.recipe.AutoGeneratingRecipeInput;
import com.selbetra.gugs.recipe.AutoGeneratingResult;
import com.selbetra.gugs.recipe.ModRecipes;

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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

/**
 * Owns all auto generator state outside the block state: output slots, fluid tank and cycle
 * progress. Each cycle is counted on the server.
 */
public final class AutoGeneratorBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * A recipe is only looked up when the tank is full: findCurrentRecipe rejects any amount below
     * this capacity.
     */
    public static final int TANK_CAPACITY = 1000;
    /**
     * Length of one cycle in ticks, and also the idle retry interval in tickServer; with 20, a
     * cycle finishes on its 20th active tick.
     */
    public static final int PROCESSING_TIME = 20;

    public static final int FIRST_OUTPUT_SLOT = 0;
    public static final int OUTPUT_SLOT_COUNT = 3;
    /**
     * Evaluates to 2 with these values; result index i of a recipe maps straight onto slot
     * FIRST_OUTPUT_SLOT + i, up to this slot.
     */
    public static final int LAST_OUTPUT_SLOT = FIRST_OUTPUT_SLOT + OUTPUT_SLOT_COUNT - 1;
    public static final int TOTAL_SLOT_COUNT = OUTPUT_SLOT_COUNT;

    private static final String INVENTORY_TAG = "Inventory";
    private static final String FLUID_TANK_TAG = "FluidTank";

    /**
     * Ticks counted in the running cycle, exposed to the menu as menuData index 0.
     */
    private int progress;
    /**
     * Idle ticks since the last recipe attempt. Starting at PROCESSING_TIME makes the first idle
     * tick pass the threshold and try a recipe at once.
     */
    private int idleRetryTicks = PROCESSING_TIME;
    /**
     * Set while bulk-changing the inventory or tank, so the change callbacks neither cancel the
     * cycle nor mark dirty or sync at each step.
     */
    private boolean suppressChangeCallbacks;

    /**
     * Recipe of the running cycle, or null while idle; tickServer uses null to choose between idle
     * retrying and progress counting.
     */
    @Nullable
    private RecipeHolder<AutoGeneratingRecipe> activeRecipe;

    private final ItemStackHandler inventory = new ItemStackHandler(TOTAL_SLOT_COUNT) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Every slot is machine-owned output. Players use the menu to remove items, not insert
            // arbitrary recipe ingredients through UI or pipes.
            return false;
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Any real change to an output slot cancels the running cycle and schedules a retry on
            // the next tick. This includes extraction through HorizontalOutputHandler and the
            // cycle's own inserts.
            if (suppressChangeCallbacks) {
                return;
            }
            invalidateCurrentCycle();
            setChanged();
        }
    };

    private final FluidTank fluidTank = new FluidTank(TANK_CAPACITY) {
        @Override
        protected void onContentsChanged() {
            if (suppressChangeCallbacks) {
                return;
            }
            invalidateCurrentCycle();
            setChanged();
            // Tank changes are also sent to clients through syncToClient, whereas inventory
            // changes above only mark the entity dirty.
            if (level != null && !level.isClientSide()) {
                syncToClient();
            }
        }
    };

    private final IItemHandler horizontalOutputHandler = new HorizontalOutputHandler();

    /**
     * Index 0 is progress, index 1 is the fixed maximum, and any other index reads 0. set writes
     * only progress, because the maximum is a constant.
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
            if (index == 0) {
                progress = value;
            }
        }

        @Override
        public int getCount() {
            return AutoGeneratorMenu.DATA_COUNT;
        }
    };

    public AutoGeneratorBlockEntity(BlockPos blockPos, BlockState blockState) {
        super(ModBlockEntities.AUTO_GENERATOR.get(), blockPos, blockState);
    }

    public static void serverTick(
            Level level,
            BlockPos blockPos,
            BlockState blockState,
            AutoGeneratorBlockEntity blockEntity) {
        if (level.isClientSide()) {
            return;
        }
        blockEntity.tickServer();
    }

    /**
     * When idle, idleRetryTicks counts up, a recipe is tried once it reaches PROCESSING_TIME, and
     * it then resets to 0, so attempts come every 20 ticks. After invalidateCurrentCycle sets it
     * to 20, the very next tick reaches 21 and tries. When active, progress goes 1, 2, ..., and
     * the tick that reaches 20 finishes the cycle.
     */
    private void tickServer() {
        if (activeRecipe == null) {
            idleRetryTicks++;
            if (idleRetryTicks < PROCESSING_TIME) {
                return;
            }
            idleRetryTicks = 0;
            tryBeginCycle();
            return;
        }

        progress++;
        if (progress >= PROCESSING_TIME) {
            finishCycle();
        }
    }

    /**
     * Starts a cycle only if a recipe matches and at least one of its positive-chance results
     * would fit its slot. On failure the state stays idle; tickServer has already reset
     * idleRetryTicks, so the next attempt is a full period away.
     */
    private void tryBeginCycle() {
        Optional<RecipeHolder<AutoGeneratingRecipe>> match = findCurrentRecipe();
        if (match.isEmpty()) {
            activeRecipe = null;
            progress = 0;
            return;
        }

        AutoGeneratingRecipe recipe = match.get().value();
        if (!hasAnyAvailableOutput(recipe)) {
            // No output slot can take a result, so wait instead of running a cycle that
            // produces nothing.
            activeRecipe = null;
            progress = 0;
            return;
        }

        activeRecipe = match.get();
        progress = 0;
        idleRetryTicks = 0;
        setChanged();
    }

    /**
     * activeRecipe is cleared before generating because each insert fires the inventory callback.
     * That callback then only resets fields that this method sets again afterwards.
     */
    private void finishCycle() {
        RecipeHolder<AutoGeneratingRecipe> completedRecipe = activeRecipe;
        activeRecipe = null;
        progress = 0;
        idleRetryTicks = 0;

        Optional<RecipeHolder<AutoGeneratingRecipe>> currentMatch = findCurrentRecipe();
        if (currentMatch.isPresent()) {
            RecipeHolder<AutoGeneratingRecipe> currentRecipe = currentMatch.get();
            AutoGeneratingRecipe recipe = currentRecipe.value();

            // Outputs are given only if the same recipe, compared by id, still matches at the end.
            // If the fluid or the block below now matches another recipe, nothing is generated,
            // but the machine may continue with the new recipe.
            if (currentRecipe.id().equals(completedRecipe.id()) && hasAnyAvailableOutput(recipe)) {
                generateOutputs(recipe);
            }

            if (hasAnyAvailableOutput(recipe)) {
                // Generation may have filled a slot, so only continue while some output still fits.
                activeRecipe = currentRecipe;
            }
        }

        // The insert callback may have set idleRetryTicks to PROCESSING_TIME. Resetting it to 0
        // here makes a stopped machine wait a full period before retrying, instead of retrying on
        // the next tick.
        if (activeRecipe == null) {
            idleRetryTicks = 0;
        }
        setChanged();
    }

    /**
     * Returns the first recipe of the auto generating type that matches, in the recipe manager's
     * iteration order. It returns empty while the level is unset or the tank is below capacity,
     * for example 999 of 1000.
     */
    private Optional<RecipeHolder<AutoGeneratingRecipe>> findCurrentRecipe() {
        if (level == null || fluidTank.isEmpty() || fluidTank.getFluidAmount() < TANK_CAPACITY) {
            return Optional.empty();
        }

        AutoGeneratingRecipeInput input = createCurrentRecipeInput();
        for (RecipeHolder<AutoGeneratingRecipe> recipe : level.getRecipeManager()
                .getAllRecipesFor(ModRecipes.AUTO_GENERATING_TYPE.get())) {
            if (recipe.value().matches(input, level)) {
                return Optional.of(recipe);
            }
        }
        return Optional.empty();
    }

    private AutoGeneratingRecipeInput createCurrentRecipeInput() {
        // The recipe sees the block directly beneath the machine, so replacing that block changes
        // which recipe matches at the next lookup.
        BlockState baseState = level.getBlockState(worldPosition.below());
        return new AutoGeneratingRecipeInput(fluidTank.getFluid(), baseState);
    }

    /**
     * Result i maps to output slot i, and results past the third are ignored. Only results with a
     * chance above 0 count, and the method returns true as soon as one of them fits entirely in
     * its slot.
     */
    private boolean hasAnyAvailableOutput(AutoGeneratingRecipe recipe) {
        List<AutoGeneratingResult> results = recipe.results();
        for (int outputIndex = 0; outputIndex < results.size() && outputIndex < OUTPUT_SLOT_COUNT; outputIndex++) {
            AutoGeneratingResult result = results.get(outputIndex);
            if (result.chance() <= 0F) {
                continue;
            }
            if (canInsertIntoFixedSlot(outputIndex, result.stack())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each positive-chance result is rolled independently. nextFloat is in [0, 1), so a chance of
     * 0.25 produces output when the roll is below 0.25, and a chance of 1 or more always produces.
     * A rolled result that does not fit its own slot is discarded, not moved to another slot.
     */
    private void generateOutputs(AutoGeneratingRecipe recipe) {
        if (level == null) {
            return;
        }

        List<AutoGeneratingResult> results = recipe.results();
        for (int outputIndex = 0; outputIndex < results.size() && outputIndex < OUTPUT_SLOT_COUNT; outputIndex++) {
            AutoGeneratingResult result = results.get(outputIndex);
            if (result.chance() <= 0F) {
                continue;
            }

            if (level.random.nextFloat() >= result.chance()) {
                continue;
            }

            ItemStack generated = result.copyStack();
            if (canInsertIntoFixedSlot(outputIndex, generated)) {
                insertIntoFixedSlot(outputIndex, generated);
            }
        }
    }

    /**
     * All or nothing: the whole stack must fit under the smaller of the slot limit and the item's
     * max stack size. For example, 60 existing plus 8 generated of a 64-stack item gives 68 > 64,
     * so the result is false; a different item or different components in the slot also give
     * false.
     */
    private boolean canInsertIntoFixedSlot(int outputIndex, ItemStack generated) {
        if (generated.isEmpty() || outputIndex < 0 || outputIndex >= OUTPUT_SLOT_COUNT) {
            return false;
        }
        int slot = FIRST_OUTPUT_SLOT + outputIndex;
        ItemStack existing = inventory.getStackInSlot(slot);
        int maximumStackSize = Math.min(inventory.getSlotLimit(slot), generated.getMaxStackSize());
        if (existing.isEmpty()) {
            return generated.getCount() <= maximumStackSize;
        }
        if (!ItemStack.isSameItemSameComponents(existing, generated)) {
            return false;
        }
        return existing.getCount() + generated.getCount() <= maximumStackSize;
    }

    /**
     * Assumes canInsertIntoFixedSlot passed. Writing through setStackInSlot, rather than growing
     * the held stack in place, is what fires the inventory change callback.
     */
    private void insertIntoFixedSlot(int outputIndex, ItemStack generated) {
        int slot = FIRST_OUTPUT_SLOT + outputIndex;
        ItemStack existing = inventory.getStackInSlot(slot);
        if (existing.isEmpty()) {
            inventory.setStackInSlot(slot, generated.copy());
            return;
        }

        ItemStack updated = existing.copy();
        updated.grow(generated.getCount());
        inventory.setStackInSlot(slot, updated);
    }

    /**
     * Called from both change callbacks; it drops the running cycle without producing anything.
     */
    private void invalidateCurrentCycle() {
        activeRecipe = null;
        progress = 0;
        // Retry on the next tick instead of waiting a full idle period.
        idleRetryTicks = PROCESSING_TIME;
    }

    public ItemStackHandler getInventory() {
        return inventory;
    }

    public FluidTank getFluidTank() {
        return fluidTank;
    }

    public ContainerData getMenuData() {
        return menuData;
    }

    public int getProgress() {
        return progress;
    }

    public int getMaxProgress() {
        return PROCESSING_TIME;
    }

    /**
     * Only the horizontal faces expose items, which keeps automation off the top and bottom faces.
     */
    @Nullable
    public IItemHandler getItemHandlerForSide(@Nullable Direction side) {
        // A null side also gets no handler.
        if (side == null || side.getAxis().isVertical()) {
            return null;
        }
        return horizontalOutputHandler;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.gugs.auto_generator");
    }

    @Override
    public @Nullable AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new AutoGeneratorMenu(containerId, playerInventory, this);
    }

    /**
     * Pops every output stack into the world and empties the tank; the fluid is discarded rather
     * than dropped. Callbacks are suppressed so the loop neither invalidates nor syncs per slot,
     * and the finally block restores them even if a drop throws. Cycle state is then reset by
     * hand, with a full idle wait before the next attempt.
     */
    public void dropOutputContents() {
        if (level == null || level.isClientSide()) {
            return;
        }

        suppressChangeCallbacks = true;
        try {
            for (int slot = 0; slot < inventory.getSlots(); slot++) {
                ItemStack stack = inventory.getStackInSlot(slot);
                if (!stack.isEmpty()) {
                    Block.popResource(level, worldPosition, stack.copy());
                    inventory.setStackInSlot(slot, ItemStack.EMPTY);
                }
            }
            fluidTank.setFluid(FluidStack.EMPTY);
        } finally {
            suppressChangeCallbacks = false;
        }
        activeRecipe = null;
        progress = 0;
        idleRetryTicks = 0;
        setChanged();
    }

    /**
     * sendBlockUpdated with UPDATE_CLIENTS makes the server send getUpdatePacket, whose tag comes
     * from getUpdateTag, and the client applies it in onDataPacket.
     */
    public void syncToClient() {
        setChanged();
        if (level != null && !level.isClientSide()) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put(INVENTORY_TAG, inventory.serializeNBT(registries));
        CompoundTag fluidTag = new CompoundTag();
        fluidTank.writeToNBT(registries, fluidTag);
        tag.put(FLUID_TANK_TAG, fluidTag);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);

        // Restoring contents must not mark the entity dirty, sync or touch the cycle. Missing keys
        // clear the inventory or tank instead of keeping old contents, which also holds for tags
        // applied on the client.
        suppressChangeCallbacks = true;
        try {
            if (tag.contains(INVENTORY_TAG)) {
                inventory.deserializeNBT(registries, tag.getCompound(INVENTORY_TAG));
            } else {
                clearInventory();
            }

            if (tag.contains(FLUID_TANK_TAG)) {
                fluidTank.readFromNBT(registries, tag.getCompound(FLUID_TANK_TAG));
            } else {
                fluidTank.setFluid(FluidStack.EMPTY);
            }
        } finally {
            suppressChangeCallbacks = false;
        }

        // Cycle state is not stored, so a cycle interrupted by unloading restarts from zero.
        // Setting idleRetryTicks to PROCESSING_TIME makes the first server tick try a recipe.
        activeRecipe = null;
        progress = 0;
        idleRetryTicks = PROCESSING_TIME;
    }

    private void clearInventory() {
        for (int slot = 0; slot < inventory.getSlots(); slot++) {
            inventory.setStackInSlot(slot, ItemStack.EMPTY);
        }
    }

    /**
     * Carries the full saved data, inventory and tank, to clients;
     * ClientboundBlockEntityDataPacket.create builds its tag from this method.
     */
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, registries);
        return tag;
    }

    @Override
    @Nullable
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public void onDataPacket(
            Connection connection,
            ClientboundBlockEntityDataPacket packet,
            HolderLookup.Provider registries) {
        // On the client the tag goes through loadAdditional, which also resets the client's cycle
        // fields; a null tag is ignored.
        CompoundTag tag = packet.getTag();
        if (tag != null) {
            loadAdditional(tag, registries);
        }
    }

    /**
     * Exposes only the output slots, for extraction only; slot indices outside the output range
     * throw.
     */
    private final class HorizontalOutputHandler implements IItemHandler {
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
            // Insertion is refused by returning the whole stack as the remainder.
            return stack;
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            validateSlot(slot);
            // Delegates to the backing inventory; a real, non-simulated extraction fires its
            // change callback and so cancels any running cycle.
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

        private static void validateSlot(int slot) {
            if (slot < 0 || slot >= OUTPUT_SLOT_COUNT) {
                throw new IndexOutOfBoundsException(
                        "Slot " + slot + " not in valid range [0, " + OUTPUT_SLOT_COUNT + ")");
            }
        }
    }
}
