/*
 * Acts as an energy storage that grants any extraction, accepts nothing and reports itself full.
 */
package com.selbetra.gugs.energy;

import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * An endless source: it gives any amount asked, takes nothing and always reports itself full.
 */
public final class CreativeEnergyStorage implements IEnergyStorage {
    /**
     * One shared instance is enough because the storage holds no state.
     */
    public static final CreativeEnergyStorage INSTANCE = new CreativeEnergyStorage();

    private CreativeEnergyStorage() {
    }

    @Override
    public int receiveEnergy(int maxReceive, boolean simulate) {
        // Receiving is always refused, so inserters see zero accepted.
        return 0;
    }

    @Override
    public int extractEnergy(int maxExtract, boolean simulate) {
        // Negative requests give 0 and others are granted in full: 1000 gives 1000. simulate
        // changes nothing, since nothing is stored.
        return Math.max(0, maxExtract);
    }

    @Override
    public int getEnergyStored() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getMaxEnergyStored() {
        return Integer.MAX_VALUE;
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
