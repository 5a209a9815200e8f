/*
 * Holds a battery's binding (battery id, owner id, generation) and offers it as output-only energy
 * on horizontal faces. It gives at most generation units per server tick while the active flag is
 * set and the binding is complete. The binding is kept in NBT and copied to and from the item's
 * BATTERY_DATA component. The active flag, the output offset and the per-tick budget live only in
 * memory and reset on load or clear. OutputEnergyStorage reads and spends the budget through
 * getRemainingOutput and extractOutput, which refresh it whenever the server tick count changes.
 */
package com.selbetra.gugs.blockentity;

import com.selbetra.gugs.component.BatteryData;
import com.selbetra.gugs.component.ModDataComponents;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.IEnergyStorage;

public class BatteryBlockEntity extends BlockEntity {

    private static final String BATTERY_ID_TAG = "BatteryId";
    private static final String OWNER_ID_TAG = "OwnerId";
    private static final String GENERATION_TAG = "Generation";

    private UUID batteryId;
    private UUID ownerId;
    private int generation;
    private boolean active;
    private int outputOffset;
    /**
     * Server tick that the budget belongs to; MIN_VALUE forces a reset on the first refresh.
     */
    private int outputBudgetTick = Integer.MIN_VALUE;
    /**
     * Energy already handed out during outputBudgetTick.
     */
    private int outputUsedThisTick;

    private final IEnergyStorage outputStorage = new OutputEnergyStorage();

    public BatteryBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.BATTERY.get(), pos, state);
    }

    /**
     * A binding is complete only with both ids and a generation above 0; getBatteryData, energy
     * output and setGeneration all depend on this check.
     */
    public boolean isBound() {
        return batteryId != null && ownerId != null && generation > 0;
    }

    /**
     * Compares ids only, so generation plays no part in a match.
     */
    public boolean matches(UUID expectedBatteryId, UUID expectedOwnerId) {
        return batteryId != null && ownerId != null
                && batteryId.equals(expectedBatteryId)
                && ownerId.equals(expectedOwnerId);
    }

    public UUID getBatteryId() {
        return batteryId;
    }

    public UUID getOwnerId() {
        return ownerId;
    }

    public int getGeneration() {
        return generation;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Returns the current offset and then advances it through 0, 1, 2, 3 and back to 0, because &
     * 3 keeps only the low two bits.
     */
    public int nextOutputOffset() {
        int current = outputOffset;
        outputOffset = (outputOffset + 1) & 3;
        return current;
    }

    public boolean isOwnedBy(UUID playerId) {
        return ownerId != null && ownerId.equals(playerId);
    }

    /**
     * A null side and the vertical faces get no storage.
     */
    public IEnergyStorage getEnergyStorageForSide(Direction side) {
        return side != null && side.getAxis().isHorizontal() ? outputStorage : null;
    }

    public IEnergyStorage getInternalOutputStorage() {
        return outputStorage;
    }

    public BatteryData getBatteryData() {
        if (!isBound()) {
            return null;
        }
        return new BatteryData(batteryId, ownerId, generation);
    }

    /**
     * A fresh binding requests generation 1, which goes through clampGeneration like any other
     * value.
     */
    public void bind(UUID newBatteryId, UUID newOwnerId) {
        setBatteryData(new BatteryData(newBatteryId, newOwnerId, 1));
    }

    /**
     * A null argument unbinds. A non-null one replaces the binding but leaves the active flag and
     * the output budget unchanged.
     */
    public void setBatteryData(BatteryData data) {
        if (data == null) {
            clearBatteryData();
            return;
        }

        batteryId = data.batteryId();
        ownerId = data.ownerId();
        generation = BatteryData.clampGeneration(data.generation());
        setChanged();
    }

    /**
     * Ignored while unbound, so this method cannot create a binding on its own; the long argument
     * is narrowed by clampGeneration.
     */
    public void setGeneration(long newGeneration) {
        if (!isBound()) {
            return;
        }

        generation = BatteryData.clampGeneration(newGeneration);
        setChanged();
    }

    /**
     * Unbinds and also resets the runtime state, so a cleared battery is inactive and its budget
     * starts fresh.
     */
    public void clearBatteryData() {
        batteryId = null;
        ownerId = null;
        generation = 0;
        active = false;
        outputOffset = 0;
        outputBudgetTick = Integer.MIN_VALUE;
        outputUsedThisTick = 0;
        setChanged();
    }

    /**
     * Starts a new budget when the server tick count differs from the stored one. Outside a
     * ServerLevel it does nothing, so the used amount is never reset there.
     */
    private void refreshOutputBudget() {
        if (level instanceof ServerLevel serverLevel) {
            int currentTick = serverLevel.getServer().getTickCount();

            if (outputBudgetTick != currentTick) {
                outputBudgetTick = currentTick;
                outputUsedThisTick = 0;
            }
        }
    }

    /**
     * Refreshes first so that usage from an earlier tick is not charged against this one. Example:
     * with generation 100 and 30 used so far this tick, 70 remains.
     */
    private int getRemainingOutput() {
        refreshOutputBudget();

        if (!active || !isBound()) {
            return 0;
        }

        return Math.max(0, generation - outputUsedThisTick);
    }

    /**
     * Grants the smaller of the request and the remaining budget, and only a non-simulated call
     * spends it. With generation 100, extracting 60 and then 60 in one tick gives 60 and 40; the
     * next tick restores 100.
     */
    private int extractOutput(int requested, boolean simulate) {
        if (requested <= 0) {
            return 0;
        }

        int extracted = Math.min(requested, getRemainingOutput());

        if (!simulate && extracted > 0) {
            outputUsedThisTick += extracted;
        }

        return extracted;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);

        // Each field is written only when set, so an unbound battery saves no binding keys.
        if (batteryId != null) {
            tag.putUUID(BATTERY_ID_TAG, batteryId);
        }

        if (ownerId != null) {
            tag.putUUID(OWNER_ID_TAG, ownerId);
        }

        if (generation > 0) {
            tag.putInt(GENERATION_TAG, generation);
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);

        batteryId = tag.hasUUID(BATTERY_ID_TAG)
                ? tag.getUUID(BATTERY_ID_TAG)
                : null;

        ownerId = tag.hasUUID(OWNER_ID_TAG)
                ? tag.getUUID(OWNER_ID_TAG)
                : null;

        generation = tag.contains(GENERATION_TAG)
                ? BatteryData.clampGeneration(tag.getInt(GENERATION_TAG))
                : 0;

        // Runtime state always restarts after a load, so a battery outputs nothing until
        // setActive(true) is called again.
        active = false;
        outputOffset = 0;
        outputBudgetTick = Integer.MIN_VALUE;
        outputUsedThisTick = 0;

        // A partial binding is dropped as a whole.
        if (batteryId == null || ownerId == null) {
            clearBatteryData();
        }
    }

    @Override
    protected void applyImplicitComponents(BlockEntity.DataComponentInput input) {
        super.applyImplicitComponents(input);

        // When the placed item carries BATTERY_DATA, it overwrites the binding; without it, the
        // current binding stays.
        BatteryData data = input.get(ModDataComponents.BATTERY_DATA.get());

        if (data != null) {
            setBatteryData(data);
        }
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder builder) {
        super.collectImplicitComponents(builder);

        // Only a complete binding is copied to the item.
        BatteryData data = getBatteryData();

        if (data != null) {
            builder.set(ModDataComponents.BATTERY_DATA.get(), data);
        }
    }

    @Override
    public void removeComponentsFromTag(CompoundTag tag) {
        super.removeComponentsFromTag(tag);
        // These keys are carried by the BATTERY_DATA component, so they are removed from the
        // item's saved block entity tag.
        tag.remove(BATTERY_ID_TAG);
        tag.remove(OWNER_ID_TAG);
        tag.remove(GENERATION_TAG);
    }

    private final class OutputEnergyStorage implements IEnergyStorage {

        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            return 0;
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            return extractOutput(maxExtract, simulate);
        }

        @Override
        public int getEnergyStored() {
            // Reports what is left of this tick's budget, which is 0 when inactive or unbound.
            return getRemainingOutput();
        }

        @Override
        public int getMaxEnergyStored() {
            // Capacity is reported as the full per-tick allowance, generation, while bound.
            return isBound() ? generation : 0;
        }

        @Override
        public boolean canExtract() {
            // Reported as true even when inactive; extraction then simply yields 0.
            return true;
        }

        @Override
        public boolean canReceive() {
            return false;
        }
    }
}
