/*
 * Turns a block entity into an energy generator that works only while an activator doll sits
 * directly above it. It stores energy up to a configured capacity and pushes it into horizontal
 * neighbours. Each server tick first trims stored energy to the capacity, then burns a golden
 * carrot if the boost has run out, then adds generation and distributes energy round-robin. A
 * badge in the second slot multiplies output by its stored progress. The same counters back the
 * menu sync data, the side capabilities and NBT save/load, and inventory change callbacks are
 * muted during bulk drops and loading.
 */
package com.selbetra.gugs.blockentity;

import com.selbetra.gugs.Config;
import com.selbetra.gugs.block.ModBlocks;
import com.selbetra.gugs.component.ModDataComponents;
import com.selbetra.gugs.feature.kitty.KittyBadgeCaptureService;
import com.selbetra.gugs.item.ModItems;
import com.selbetra.gugs.menu.KittyGeneratorMenu;
import com.selbetra.gugs.tag.ModBlockTags;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.Nullable;

public final class KittyGeneratorBlockEntity extends BlockEntity implements MenuProvider {
    public static final int FUEL_SLOT = 0;
    public static final int BADGE_SLOT = 1;
    public static final int TOTAL_SLOT_COUNT = 2;
    /**
     * The boost counts down only on ticks that actually store energy, so a full buffer or a
     * missing doll pauses it instead of using it up.
     */
    public static final int BOOST_DURATION_TICKS = 320;

    private static final String INVENTORY_TAG = "Inventory";
    private static final String ENERGY_TAG = "Energy";
    private static final String BOOST_TICKS_TAG = "GoldenCarrotBoostTicks";

    /**
     * Only horizontal sides, matching getEnergyStorageForSide and getItemHandlerForSide, which
     * give nothing for up, down or null.
     */
    private static final Direction[] OUTPUT_DIRECTIONS = {
            Direction.NORTH,
            Direction.EAST,
            Direction.SOUTH,
            Direction.WEST
    };
    /**
     * Resolved lazily through ExternalDollHolder, so a registry without this block just yields
     * null rather than failing.
     */
    private static final ResourceLocation EXTERNAL_DOLL_ID = ResourceLocation.fromNamespaceAndPath("xiv_flavor", "selbetra_type2_doll");

    /**
     * Full two-slot storage returned by getInventory; automation reaches only the fuel slot
     * through FuelInputHandler.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(TOTAL_SLOT_COUNT) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return switch (slot) {
                case FUEL_SLOT -> stack.is(Items.GOLDEN_CARROT);
                case BADGE_SLOT -> stack.is(ModItems.KITTY_BADGE.get());
                default -> false;
            };
        }

        @Override
        public int getSlotLimit(int slot) {
            return slot == BADGE_SLOT ? 1 : 64;
        }

        @Override
        protected void onContentsChanged(int slot) {
            // The flag is raised by dropInventoryContents and loadAdditional so bulk slot rewrites
            // do not call setChanged once per slot.
            if (!suppressInventoryCallbacks) {
                setChanged();
            }
        }
    };

    private final IEnergyStorage energyStorage = new GeneratorEnergyStorage();
    private final IItemHandler automationItemHandler = new FuelInputHandler();
    /**
     * Index layout: 0 stored energy, 1 capacity, 2 theoretical generation, 3 boost ticks, 4 badge
     * multiplier, 5 doll present as 1 or 0. Only 0 and 3 are writable, with negatives raised to
     * zero; the rest are derived and writes to them are ignored.
     */
    private final ContainerData menuData = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> storedEnergy;
                case 1 -> getConfiguredCapacity();
                case 2 -> getCurrentTheoreticalGeneration();
                case 3 -> boostTicksRemaining;
                case 4 -> getBadgeMultiplier();
                case 5 -> hasValidDollAbove() ? 1 : 0;
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            switch (index) {
                case 0 -> storedEnergy = Math.max(0, value);
                case 3 -> boostTicksRemaining = Math.max(0, value);
                default -> {
                }
            }
        }

        @Override
        public int getCount() {
            return KittyGeneratorMenu.DATA_COUNT;
        }
    };

    private int storedEnergy;
    private int boostTicksRemaining;
    private int outputDirectionIndex;
    private boolean suppressInventoryCallbacks;

    public KittyGeneratorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.KITTY_GENERATOR.get(), pos, state);
    }

    /**
     * Static ticker entry point; anything other than a ServerLevel is skipped, so all generation
     * logic runs server-side only.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, KittyGeneratorBlockEntity blockEntity) {
        if (level instanceof ServerLevel serverLevel) {
            blockEntity.tickServer(serverLevel);
        }
    }

    private void tickServer(ServerLevel level) {
        int capacity = getConfiguredCapacity();
        // Capacity comes from config and can shrink below what is stored; trimming first keeps
        // capacity - storedEnergy non-negative below.
        if (storedEnergy > capacity) {
            storedEnergy = capacity;
            setChanged();
        }

        boolean validDoll = hasValidDollAbove();
        // Being full counts as unable to generate, so a carrot is not burned when there is no room
        // for the energy.
        boolean canGenerate = validDoll && storedEnergy < capacity;

        // A new carrot is taken only after the previous boost is exhausted, and the freshly set
        // boost already applies to this tick's generation.
        if (canGenerate && boostTicksRemaining <= 0 && inventory.getStackInSlot(FUEL_SLOT).is(Items.GOLDEN_CARROT)) {
            inventory.extractItem(FUEL_SLOT, 1, false);
            boostTicksRemaining = BOOST_DURATION_TICKS;
            setChanged();
        }

        if (canGenerate) {
            int generation = calculateGeneration(getBadgeMultiplier(), boostTicksRemaining > 0);
            // Example: capacity 10000, stored 9990, generation 40 gives accepted 10, filling the
            // buffer exactly.
            int accepted = Math.min(generation, capacity - storedEnergy);
            if (accepted > 0) {
                storedEnergy += accepted;
                if (boostTicksRemaining > 0) {
                    boostTicksRemaining--;
                }
                setChanged();
            }
        }

        pushEnergy(level);
    }

    private void pushEnergy(ServerLevel level) {
        if (storedEnergy <= 0) {
            // The start side still rotates on empty ticks, so the round-robin keeps moving even
            // while nothing is sent.
            outputDirectionIndex = (outputDirectionIndex + 1) % OUTPUT_DIRECTIONS.length;
            return;
        }

        // Start from a rotating side so output is spread over neighbours
        int start = outputDirectionIndex;
        outputDirectionIndex = (outputDirectionIndex + 1) % OUTPUT_DIRECTIONS.length;

        for (int index = 0; index < OUTPUT_DIRECTIONS.length && storedEnergy > 0; index++) {
            Direction direction = OUTPUT_DIRECTIONS[(start + index) % OUTPUT_DIRECTIONS.length];
            BlockPos targetPos = worldPosition.relative(direction);
            // Sides whose chunk is not loaded are skipped, so pushing energy never touches
            // unloaded terrain.
            if (!level.hasChunkAt(targetPos)) {
                continue;
            }

            // The neighbour is asked for its storage on the face that touches this block, hence
            // the opposite direction.
            IEnergyStorage target = level.getCapability(Capabilities.EnergyStorage.BLOCK, targetPos, direction.getOpposite());
            if (target == null || !target.canReceive()) {
                continue;
            }

            // Simulating first lets the real transfer offer only what the target said it would
            // take.
            int simulatedAcceptance = target.receiveEnergy(storedEnergy, true);
            if (simulatedAcceptance <= 0) {
                continue;
            }

            int offered = Math.min(storedEnergy, simulatedAcceptance);
            int transferred = target.receiveEnergy(offered, false);
            if (transferred > 0) {
                // Taking the minimum keeps storedEnergy from going negative if a target reports
                // more than it was offered.
                storedEnergy -= Math.min(storedEnergy, transferred);
                setChanged();
            }
        }
    }

    /**
     * True when the block above carries the activator tag, is this mod's pink kitty doll, or is
     * the external doll block when that is registered.
     */
    public boolean hasValidDollAbove() {
        if (level == null) {
            return false;
        }

        BlockState aboveState = level.getBlockState(worldPosition.above());
        if (aboveState.is(ModBlockTags.GENERATOR_ACTIVATORS)) {
            return true;
        }

        Block block = aboveState.getBlock();
        if (block == ModBlocks.PINK_KITTY_DOLL.get()) {
            return true;
        }

        Block externalDoll = ExternalDollHolder.BLOCK;
        return externalDoll != null && block == externalDoll;
    }

    /**
     * Returns 1 for no badge, missing progress, or progress of 1 or less; otherwise progress
     * capped at MAX_PROGRESS. Example: progress 5 gives 5.
     */
    public int getBadgeMultiplier() {
        ItemStack badge = inventory.getStackInSlot(BADGE_SLOT);
        if (!badge.is(ModItems.KITTY_BADGE.get())) {
            return 1;
        }

        Integer progress = badge.get(ModDataComponents.KITTY_BADGE_PROGRESS.get());
        int clampedProgress = progress == null ? 0 : Math.clamp(progress, 0, KittyBadgeCaptureService.MAX_PROGRESS);
        return Math.max(1, clampedProgress);
    }

    /**
     * Ignores whether the buffer is full, so the menu shows the rate the generator would produce
     * rather than what it is storing.
     */
    public int getCurrentTheoreticalGeneration() {
        if (!hasValidDollAbove()) {
            return 0;
        }

        return calculateGeneration(getBadgeMultiplier(), boostTicksRemaining > 0);
    }

    private static int calculateGeneration(int badgeMultiplier, boolean boosted) {
        // The multiplier is capped at 16 and the math runs in long before capping at
        // Integer.MAX_VALUE. Example: base 10, multiplier 20 capped to 16, boosted gives 10 * 16 *
        // 2 = 320.
        long generated = (long) getConfiguredBaseGeneration() * Math.clamp(badgeMultiplier, 1, 16) * (boosted ? 2L : 1L);
        return (int) Math.min(generated, Integer.MAX_VALUE);
    }

    public static int getConfiguredBaseGeneration() {
        // At least 1 even when the config holds zero or a negative value.
        return Math.max(1, Config.KITTY_GENERATOR_BASE_GENERATION_PER_TICK.get());
    }

    public static int getConfiguredCapacity() {
        // Keeping capacity at least 1 gives every clamp against it a valid upper bound.
        return Math.max(1, Config.KITTY_GENERATOR_ENERGY_CAPACITY.get());
    }

    public ItemStackHandler getInventory() {
        return inventory;
    }

    public ContainerData getMenuData() {
        return menuData;
    }

    @Nullable
    public IEnergyStorage getEnergyStorageForSide(@Nullable Direction direction) {
        // A null direction also gets null, so only horizontal faces see the extract-only energy
        // view.
        return direction != null && direction.getAxis().isHorizontal() ? energyStorage : null;
    }

    @Nullable
    public IItemHandler getItemHandlerForSide(@Nullable Direction direction) {
        return direction != null && direction.getAxis().isHorizontal() ? automationItemHandler : null;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.gugs.kitty_generator");
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new KittyGeneratorMenu(containerId, playerInventory, this);
    }

    /**
     * Does nothing on the client or before a level is set. It pops copies of each non-empty stack,
     * clears the slots, then resets energy and boost.
     */
    public void dropInventoryContents() {
        if (level == null || level.isClientSide()) {
            return;
        }

        // Slot callbacks are muted so one setChanged at the end covers the whole drop; the finally
        // block restores them even if a drop throws.
        suppressInventoryCallbacks = true;
        try {
            for (int slot = 0; slot < inventory.getSlots(); slot++) {
                ItemStack stack = inventory.getStackInSlot(slot);
                if (stack.isEmpty()) {
                    continue;
                }

                Block.popResource(level, worldPosition, stack.copy());
                inventory.setStackInSlot(slot, ItemStack.EMPTY);
            }
        } finally {
            suppressInventoryCallbacks = false;
        }

        storedEnergy = 0;
        boostTicksRemaining = 0;
        setChanged();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put(INVENTORY_TAG, inventory.serializeNBT(registries));
        // Energy is saved clamped to the current capacity, so a shrunken config is reflected on
        // disk.
        tag.putInt(ENERGY_TAG, Math.clamp(storedEnergy, 0, getConfiguredCapacity()));
        tag.putInt(BOOST_TICKS_TAG, Math.max(0, boostTicksRemaining));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);

        suppressInventoryCallbacks = true;
        try {
            // A missing inventory tag clears both slots, so no items from earlier state survive
            // the load.
            if (tag.contains(INVENTORY_TAG)) {
                inventory.deserializeNBT(registries, tag.getCompound(INVENTORY_TAG));
            } else {
                inventory.setStackInSlot(FUEL_SLOT, ItemStack.EMPTY);
                inventory.setStackInSlot(BADGE_SLOT, ItemStack.EMPTY);
            }
        } finally {
            suppressInventoryCallbacks = false;
        }

        // A missing key reads as 0, and the boost is capped at one full carrot's worth of ticks.
        storedEnergy = Math.clamp(tag.getInt(ENERGY_TAG), 0, getConfiguredCapacity());
        boostTicksRemaining = Math.clamp(tag.getInt(BOOST_TICKS_TAG), 0, BOOST_DURATION_TICKS);
        // The round-robin starts again at NORTH after each load.
        outputDirectionIndex = 0;
    }

    /**
     * Extract-only view of storedEnergy: receiving always yields 0, and extraction is bounded by
     * what is stored.
     */
    private final class GeneratorEnergyStorage implements IEnergyStorage {
        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            return 0;
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            if (maxExtract <= 0) {
                return 0;
            }

            // Example: storedEnergy 50 and a request of 100 give 50; with simulate set, nothing is
            // removed.
            int extracted = Math.min(maxExtract, storedEnergy);
            if (!simulate && extracted > 0) {
                storedEnergy -= extracted;
                setChanged();
            }
            return extracted;
        }

        @Override
        public int getEnergyStored() {
            return storedEnergy;
        }

        @Override
        public int getMaxEnergyStored() {
            return getConfiguredCapacity();
        }

        @Override
        public boolean canExtract() {
            return true;
        }

        @Override
        public boolean canReceive() {
            return false;
        }
    }

    /** Automation view exposing only the fuel slot, insert-only. */
    private final class FuelInputHandler implements IItemHandler {
        @Override
        public int getSlots() {
            return 1;
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            validateSlot(slot);
            return inventory.getStackInSlot(FUEL_SLOT);
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            validateSlot(slot);
            // Empty stacks and anything but golden carrots are handed back unchanged; the rest go
            // through the backing slot's own validity check and 64 limit.
            if (stack.isEmpty() || !stack.is(Items.GOLDEN_CARROT)) {
                return stack;
            }

            return inventory.insertItem(FUEL_SLOT, stack, simulate);
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            validateSlot(slot);
            // Automation can never pull fuel back out.
            return ItemStack.EMPTY;
        }

        @Override
        public int getSlotLimit(int slot) {
            validateSlot(slot);
            return inventory.getSlotLimit(FUEL_SLOT);
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            validateSlot(slot);
            return stack.is(Items.GOLDEN_CARROT);
        }

        /**
         * Only index 0 is accepted, which is FUEL_SLOT and this view's single slot.
         */
        private static void validateSlot(int slot) {
            if (slot != FUEL_SLOT) {
                throw new IndexOutOfBoundsException("Slot " + slot + " not in valid range [0, 1)");
            }
        }
    }

    // Looked up once, on first use
    private static final class ExternalDollHolder {
        /**
         * Null when the id is not registered when first read; being static final, that result then
         * holds for the rest of the run.
         */
        @Nullable
        private static final Block BLOCK = BuiltInRegistries.BLOCK.getOptional(EXTERNAL_DOLL_ID).orElse(null);
    }
}
