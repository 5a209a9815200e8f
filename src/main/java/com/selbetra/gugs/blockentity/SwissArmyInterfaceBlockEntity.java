/*
 * Turns Swiss Army ingots in the input slot into copies of the item held in the template slot, one
 * output per ingot, after a delay set by speed cards in the upgrade slot. Each server tick,
 * serverTick calls tickMachine, which aligns the timing with the upgrades and then starts or
 * continues a batch. A batch fixes its size from the input count and the free output room, and
 * keeps a snapshot of the template and timing. After enough ticks it revalidates and converts the
 * whole batch at once. Hoppers and pipes get a two-slot view that only accepts ingots and only
 * gives up output, while saved progress is dropped on load if it no longer fits.
 */
package com.selbetra.gugs.blockentity;

import com.selbetra.gugs.item.ModItems;
import com.selbetra.gugs.menu.SwissArmyInterfaceMenu;
import com.selbetra.gugs.tag.ModItemTags;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

public final class SwissArmyInterfaceBlockEntity extends BlockEntity implements MenuProvider {
    public static final int INPUT_SLOT = 0;
    public static final int TEMPLATE_SLOT = 1;
    public static final int OUTPUT_SLOT = 2;
    public static final int UPGRADE_SLOT = 3;
    public static final int TOTAL_SLOT_COUNT = 4;
    public static final int MAX_UPGRADES = 4;

    /**
     * Indexed by the number of speed cards, from 0 to 4, so two cards give a 20 tick batch and
     * four cards give a single tick.
     */
    private static final int[] PROCESS_TICKS_BY_UPGRADES = {80, 40, 20, 10, 1};
    private static final String INVENTORY_TAG = "Inventory";
    private static final String PROCESS_TIME_TAG = "ProcessTime";
    private static final String PROCESS_TIME_TOTAL_TAG = "ProcessTimeTotal";
    private static final String PROCESSING_COUNT_TAG = "ProcessingCount";
    private static final ResourceLocation AE2_SPEED_CARD_ID = ResourceLocation.fromNamespaceAndPath("ae2", "speed_card");

    private int processTime;
    /**
     * Starts at the no-upgrade value so an empty machine does not reset on its first tick.
     */
    private int processTimeTotal = PROCESS_TICKS_BY_UPGRADES[0];
    private int processingCount;
    /**
     * Copy of the template taken when the batch started; isCurrentProcessValid compares it with
     * the live slot so swapping templates mid-batch cancels the work.
     */
    private ItemStack activeTemplate = ItemStack.EMPTY;
    /**
     * Timing the batch started with; a batch is cancelled if processTimeTotal no longer matches
     * it.
     */
    private int activeProcessTimeTotal;

    private final ItemStackHandler inventory = new ItemStackHandler(TOTAL_SLOT_COUNT) {
        @Override
        public int getSlotLimit(int slot) {
            return switch (slot) {
                case TEMPLATE_SLOT -> 1;
                case UPGRADE_SLOT -> MAX_UPGRADES;
                default -> 64;
            };
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            if (stack.isEmpty()) {
                return false;
            }

            return switch (slot) {
                case INPUT_SLOT -> isValidInput(stack);
                case TEMPLATE_SLOT -> isValidTemplate(stack);
                // ItemStackHandler.insertItem refuses stacks that fail this check, so the output
                // slot is only filled through setStackInSlot in completeProcess.
                case OUTPUT_SLOT -> false;
                case UPGRADE_SLOT -> isValidUpgrade(stack);
                default -> false;
            };
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Only template or upgrade edits cancel a batch; adding ingots to the input keeps its
            // progress.
            if (slot == TEMPLATE_SLOT || slot == UPGRADE_SLOT) {
                resetProgress();
            }
            setChanged();
        }
    };

    private final IItemHandler automationItemHandler = new AutomationItemHandler();

    /**
     * Index 0 is progress and index 1 is the total. When the menu writes the total back, set
     * stores at least 1, so a zero never lands in processTimeTotal.
     */
    private final ContainerData menuData = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> processTime;
                case 1 -> processTimeTotal;
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            switch (index) {
                case 0 -> processTime = value;
                case 1 -> processTimeTotal = Math.max(1, value);
                default -> {
                }
            }
        }

        @Override
        public int getCount() {
            return SwissArmyInterfaceMenu.DATA_COUNT;
        }
    };

    public SwissArmyInterfaceBlockEntity(BlockPos blockPos, BlockState blockState) {
        super(ModBlockEntities.SWISS_ARMY_INTERFACE.get(), blockPos, blockState);
    }

    /**
     * On a client level this does nothing, so the machine only advances where the level is server
     * side.
     */
    public static void serverTick(Level level, BlockPos blockPos, BlockState blockState, SwissArmyInterfaceBlockEntity blockEntity) {
        if (!level.isClientSide()) {
            blockEntity.tickMachine();
        }
    }

    private void tickMachine() {
        int expectedProcessTime = getProcessTimeForCurrentUpgrade();
        // Catches upgrade changes and freshly loaded state; the reset comes before the new total
        // so any running batch is abandoned.
        if (processTimeTotal != expectedProcessTime) {
            resetProgress();
            processTimeTotal = expectedProcessTime;
            setChanged();
        }

        ItemStack input = inventory.getStackInSlot(INPUT_SLOT);
        ItemStack template = inventory.getStackInSlot(TEMPLATE_SLOT);
        ItemStack result = createResult(template);

        // The ingot and template checks run every tick, so pulling either one out clears all
        // progress.
        if (!isValidInput(input) || !isValidTemplate(template) || result.isEmpty()) {
            resetProgress();
            return;
        }

        if (processTime > 0 && processingCount > 0) {
            // After a load activeTemplate is empty while a saved batch is still running, so the
            // current template and timing are adopted here instead of discarding that progress.
            if (activeTemplate.isEmpty()) {
                activeTemplate = template.copyWithCount(1);
                activeProcessTimeTotal = processTimeTotal;
            }

            if (!isCurrentProcessValid(input, template, result)) {
                resetProgress();
                return;
            }
        } else {
            // Example: 10 ingots, and an output holding 60 of the result with a max stack of 64,
            // give a capacity of 4, so the batch is 4.
            int newProcessingCount = calculateProcessingCount(input, result);
            if (newProcessingCount <= 0) {
                resetProgress();
                return;
            }

            processTime = 0;
            processingCount = newProcessingCount;
            activeTemplate = template.copyWithCount(1);
            activeProcessTimeTotal = processTimeTotal;
            setChanged();
        }

        // The counter grows before the limit check, so with a total of 1 a batch starts and
        // finishes in the same tick.
        processTime++;
        setChanged();

        if (processTime < processTimeTotal) {
            return;
        }

        input = inventory.getStackInSlot(INPUT_SLOT);
        template = inventory.getStackInSlot(TEMPLATE_SLOT);
        result = createResult(template);
        if (!isCurrentProcessValid(input, template, result)) {
            resetProgress();
            return;
        }

        completeProcess(result);
    }

    private boolean isCurrentProcessValid(ItemStack input, ItemStack template, ItemStack result) {
        // The input must still hold at least the batch size, so taking ingots out below it cancels
        // the batch rather than shrinking it.
        if (processingCount <= 0 || !isValidInput(input) || input.getCount() < processingCount || !isValidTemplate(template) || result.isEmpty()) {
            return false;
        }

        if (!ItemStack.isSameItemSameComponents(activeTemplate, template)) {
            return false;
        }

        if (activeProcessTimeTotal != processTimeTotal) {
            return false;
        }

        // The output must still have room for the full batch, since completeProcess adds all of it
        // at once.
        return getOutputCapacity(result) >= processingCount;
    }

    private int calculateProcessingCount(ItemStack input, ItemStack result) {
        return Math.min(input.getCount(), getOutputCapacity(result));
    }

    /**
     * Returns how many more result items fit in the output slot, or 0 when that slot holds a
     * different item or the result is empty.
     */
    private int getOutputCapacity(ItemStack result) {
        if (result.isEmpty()) {
            return 0;
        }

        ItemStack output = inventory.getStackInSlot(OUTPUT_SLOT);
        int slotLimit = Math.min(inventory.getSlotLimit(OUTPUT_SLOT), result.getMaxStackSize());
        if (output.isEmpty()) {
            // An empty output takes min(64, result max stack), so a result that stacks to 16 gives
            // a capacity of 16.
            return Math.max(0, slotLimit);
        }

        if (!ItemStack.isSameItemSameComponents(output, result)) {
            return 0;
        }

        int maximum = Math.min(slotLimit, output.getMaxStackSize());
        // Example: with a 64-stack result and 50 already in the output, this returns 14.
        return Math.max(0, maximum - output.getCount());
    }

    /**
     * Uses the batch size fixed at start, checks the slots once more, then moves that many ingots
     * out and that many results in.
     */
    private void completeProcess(ItemStack result) {
        if (processingCount <= 0) {
            resetProgress();
            return;
        }

        ItemStack input = inventory.getStackInSlot(INPUT_SLOT);
        ItemStack template = inventory.getStackInSlot(TEMPLATE_SLOT);
        if (!isCurrentProcessValid(input, template, result)) {
            resetProgress();
            return;
        }

        int completedCount = processingCount;
        ItemStack extracted = inventory.extractItem(INPUT_SLOT, completedCount, false);
        // A short extraction puts the taken ingots back and drops into the world anything that no
        // longer fits; no output is made in that case.
        if (extracted.getCount() != completedCount) {
            if (!extracted.isEmpty()) {
                ItemStack remainder = inventory.insertItem(INPUT_SLOT, extracted, false);
                if (!remainder.isEmpty() && level != null) {
                    Block.popResource(level, worldPosition, remainder);
                }
            }
            resetProgress();
            return;
        }

        ItemStack output = inventory.getStackInSlot(OUTPUT_SLOT);
        if (output.isEmpty()) {
            inventory.setStackInSlot(OUTPUT_SLOT, result.copyWithCount(completedCount));
        } else {
            // Writes a grown copy through setStackInSlot instead of changing the stored stack in
            // place, so onContentsChanged runs and the block is marked changed.
            ItemStack newOutput = output.copy();
            newOutput.grow(completedCount);
            inventory.setStackInSlot(OUTPUT_SLOT, newOutput);
        }

        resetProgress();
        setChanged();
    }

    /**
     * Makes a plain single item of the template's kind; components are not copied, and
     * isValidTemplate requires the template to have none.
     */
    private static ItemStack createResult(ItemStack template) {
        if (!isValidTemplate(template)) {
            return ItemStack.EMPTY;
        }

        return new ItemStack(template.getItem(), 1);
    }

    public static boolean isValidInput(ItemStack stack) {
        return !stack.isEmpty() && stack.is(ModItems.SWISS_ARMY_INGOT.get());
    }

    /**
     * The ingot and the nugget are rejected first, and the blacklist is checked before either
     * allow tag, so blacklisting overrides both the common ingots tag and the whitelist.
     */
    public static boolean isValidTemplate(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }

        if (stack.is(ModItems.SWISS_ARMY_INGOT.get()) || stack.is(ModItems.SWISS_ARMY_NUGGET.get())) {
            return false;
        }

        if (stack.is(ModItemTags.SWISS_ARMY_INTERFACE_BLACKLIST)) {
            return false;
        }

        if (!stack.is(ModItemTags.COMMON_INGOTS) && !stack.is(ModItemTags.SWISS_ARMY_INTERFACE_WHITELIST)) {
            return false;
        }

        // Any component change on the stack, such as a custom name, disqualifies it as a template.
        return stack.getComponentsPatch().isEmpty();
    }

    public static boolean isValidUpgrade(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }

        // Matched by registry id, so any item registered as ae2:speed_card counts, and nothing
        // matches while no such item is registered.
        return AE2_SPEED_CARD_ID.equals(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }

    private int getProcessTimeForCurrentUpgrade() {
        ItemStack upgrade = inventory.getStackInSlot(UPGRADE_SLOT);
        int upgradeCount = 0;
        if (isValidUpgrade(upgrade)) {
            // Clamping keeps the index within the five-entry table even if the slot somehow holds
            // more than MAX_UPGRADES cards.
            upgradeCount = Math.min(upgrade.getCount(), MAX_UPGRADES);
        }

        return PROCESS_TICKS_BY_UPGRADES[upgradeCount];
    }

    /**
     * Leaves processTimeTotal alone, and only marks the block changed when some batch state was
     * set, so idle ticks do not keep dirtying it.
     */
    private void resetProgress() {
        boolean changed = processTime != 0 || processingCount != 0 || !activeTemplate.isEmpty() || activeProcessTimeTotal != 0;
        processTime = 0;
        processingCount = 0;
        activeTemplate = ItemStack.EMPTY;
        activeProcessTimeTotal = 0;
        if (changed) {
            setChanged();
        }
    }

    public ItemStackHandler getInventory() {
        return inventory;
    }

    public ContainerData getMenuData() {
        return menuData;
    }

    @Nullable
    public IItemHandler getItemHandlerForSide(@Nullable Direction direction) {
        // Any non-null side gets the same restricted handler; a null side gets no handler at all.
        if (direction == null) {
            return null;
        }

        return automationItemHandler;
    }

    /**
     * Spawns a copy of each stack and then empties its slot, so nothing is dropped twice; it does
     * nothing on the client side.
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

        resetProgress();
        setChanged();
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.gugs.swiss_army_interface");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new SwissArmyInterfaceMenu(containerId, playerInventory, this);
    }

    /**
     * The template snapshot and the batch timing are not written; tickMachine rebuilds them from
     * the live slots after loading.
     */
    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put(INVENTORY_TAG, inventory.serializeNBT(registries));
        tag.putInt(PROCESS_TIME_TAG, processTime);
        tag.putInt(PROCESS_TIME_TOTAL_TAG, processTimeTotal);
        tag.putInt(PROCESSING_COUNT_TAG, processingCount);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // The inventory is restored before the timing is computed, so expectedTotal reflects the
        // saved upgrade cards.
        if (tag.contains(INVENTORY_TAG)) {
            inventory.deserializeNBT(registries, tag.getCompound(INVENTORY_TAG));
        }

        int expectedTotal = getProcessTimeForCurrentUpgrade();
        int savedTotal = tag.contains(PROCESS_TIME_TOTAL_TAG) ? tag.getInt(PROCESS_TIME_TOTAL_TAG) : expectedTotal;
        processTimeTotal = expectedTotal;
        // Missing keys read as 0 and negative values are raised to 0, and either one fails the
        // progress check below.
        processTime = Math.max(0, tag.getInt(PROCESS_TIME_TAG));
        processingCount = Math.max(0, tag.getInt(PROCESSING_COUNT_TAG));

        // Saved progress is only kept if it still fits the current upgrade timing and stack limits
        if (savedTotal != expectedTotal || processTime <= 0 || processTime >= expectedTotal || processingCount <= 0 || processingCount > 64) {
            processTime = 0;
            processingCount = 0;
        }

        activeTemplate = ItemStack.EMPTY;
        activeProcessTimeTotal = 0;
    }

    /**
     * Exposes only the input and output slots, as indices 0 and 1; the template and upgrade slots
     * cannot be reached this way.
     */
    private final class AutomationItemHandler implements IItemHandler {
        private static final int AUTOMATION_INPUT_SLOT = 0;
        private static final int AUTOMATION_OUTPUT_SLOT = 1;
        private static final int AUTOMATION_SLOT_COUNT = 2;

        @Override
        public int getSlots() {
            return AUTOMATION_SLOT_COUNT;
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            validateSlot(slot);
            return switch (slot) {
                case AUTOMATION_INPUT_SLOT -> inventory.getStackInSlot(INPUT_SLOT);
                case AUTOMATION_OUTPUT_SLOT -> inventory.getStackInSlot(OUTPUT_SLOT);
                default -> ItemStack.EMPTY;
            };
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            validateSlot(slot);
            // The stack comes back unchanged, meaning nothing was accepted, for the output slot or
            // for anything other than a Swiss Army ingot.
            if (slot != AUTOMATION_INPUT_SLOT || !isValidInput(stack)) {
                return stack;
            }

            return inventory.insertItem(INPUT_SLOT, stack, simulate);
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            validateSlot(slot);
            // Extraction only works on the output slot, so automation cannot pull ingots back out
            // of the input.
            if (slot != AUTOMATION_OUTPUT_SLOT) {
                return ItemStack.EMPTY;
            }

            return inventory.extractItem(OUTPUT_SLOT, amount, simulate);
        }

        @Override
        public int getSlotLimit(int slot) {
            validateSlot(slot);
            return switch (slot) {
                case AUTOMATION_INPUT_SLOT -> inventory.getSlotLimit(INPUT_SLOT);
                case AUTOMATION_OUTPUT_SLOT -> inventory.getSlotLimit(OUTPUT_SLOT);
                default -> 0;
            };
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            validateSlot(slot);
            return slot == AUTOMATION_INPUT_SLOT && isValidInput(stack);
        }

        /**
         * An index outside 0 or 1 throws rather than returning an empty stack, and every method of
         * this handler checks it first.
         */
        private static void validateSlot(int slot) {
            if (slot < 0 || slot >= AUTOMATION_SLOT_COUNT) {
                throw new IndexOutOfBoundsException("Slot " + slot + " not in valid range [0, " + AUTOMATION_SLOT_COUNT + ")");
            }
        }
    }
}
