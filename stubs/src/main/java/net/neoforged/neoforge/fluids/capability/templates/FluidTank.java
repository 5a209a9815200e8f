// Stand-in of NeoForge and its loader's FluidTank: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.fluids.capability.templates;

import java.util.function.Predicate;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.fluids.FluidStack;

public class FluidTank implements net.neoforged.neoforge.fluids.capability.IFluidHandler {
    protected Predicate<FluidStack> validator;
    protected FluidStack fluid = FluidStack.EMPTY;
    protected int capacity;

    public FluidTank(int capacity) { this(capacity, e -> true); }
    public FluidTank(int capacity, Predicate<FluidStack> validator) { this.capacity = capacity; this.validator = validator; }
    public FluidTank setCapacity(int capacity) { this.capacity = capacity; return this; }
    public FluidTank setValidator(Predicate<FluidStack> validator) { this.validator = validator; return this; }
    public boolean isFluidValid(FluidStack stack) { return validator.test(stack); }
    public int getCapacity() { return capacity; }
    public FluidStack getFluid() { return fluid; }
    public int getFluidAmount() { return fluid.getAmount(); }
    public boolean isEmpty() { return fluid.isEmpty(); }
    public int getSpace() { return Math.max(0, capacity - fluid.getAmount()); }
    public void setFluid(FluidStack stack) { fluid = stack; }
    protected void onContentsChanged() {}

    public FluidTank readFromNBT(HolderLookup.Provider registries, CompoundTag nbt) { fluid = FluidStack.parseOptional(registries, nbt.getCompound("Fluid")); return this; }
    public CompoundTag writeToNBT(HolderLookup.Provider registries, CompoundTag nbt) { if (!fluid.isEmpty()) nbt.put("Fluid", fluid.save(registries)); return nbt; }

    public int getTanks() { return 1; }
    public FluidStack getFluidInTank(int tank) { return getFluid(); }
    public int getTankCapacity(int tank) { return getCapacity(); }
    public boolean isFluidValid(int tank, FluidStack stack) { return isFluidValid(stack); }
    public int fill(FluidStack resource, FluidAction action) {
        if (resource.isEmpty() || !isFluidValid(resource) || !fluid.isEmpty() && !FluidStack.isSameFluidSameComponents(fluid, resource)) return 0;
        int n = Math.min(capacity - fluid.getAmount(), resource.getAmount());
        if (action.execute() && n > 0) {
            if (fluid.isEmpty()) fluid = resource.copyWithAmount(n); else fluid.grow(n);
            onContentsChanged();
        }
        return Math.max(n, 0);
    }
    public FluidStack drain(FluidStack resource, FluidAction action) {
        return resource.isEmpty() || !FluidStack.isSameFluidSameComponents(resource, fluid) ? FluidStack.EMPTY : drain(resource.getAmount(), action);
    }
    public FluidStack drain(int maxDrain, FluidAction action) {
        int n = Math.min(maxDrain, fluid.getAmount());
        FluidStack out = fluid.copyWithAmount(n);
        if (action.execute() && n > 0) { fluid.shrink(n); if (fluid.isEmpty()) fluid = FluidStack.EMPTY; onContentsChanged(); }
        return n > 0 ? out : FluidStack.EMPTY;
    }
}
