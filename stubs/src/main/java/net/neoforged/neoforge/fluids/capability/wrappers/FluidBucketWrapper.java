// Stand-in of NeoForge and its loader's FluidBucketWrapper: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.fluids.capability.wrappers;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

// The fluid handler of a bucket: an empty bucket takes 1000 of water or lava, a full one gives its 1000.
public class FluidBucketWrapper implements IFluidHandlerItem {
    protected ItemStack container;

    public FluidBucketWrapper(ItemStack container) { this.container = container; }
    public static FluidBucketWrapper of(ItemStack s) { return s.is(Items.BUCKET) || s.is(Items.WATER_BUCKET) || s.is(Items.LAVA_BUCKET) ? new FluidBucketWrapper(s) : null; }
    public ItemStack getContainer() { return container; }
    /**
     * Only vanilla water and lava buckets are recognized here, while NeoForge's wrapper reads the
     * fluid of any bucket item and fills any fluid that has a bucket.
     */
    public FluidStack getFluid() {
        return container.is(Items.WATER_BUCKET) ? new FluidStack(Fluids.WATER, 1000) : container.is(Items.LAVA_BUCKET) ? new FluidStack(Fluids.LAVA, 1000) : FluidStack.EMPTY;
    }
    public int getTanks() { return 1; }
    public FluidStack getFluidInTank(int tank) { return getFluid(); }
    public int getTankCapacity(int tank) { return 1000; }
    public boolean isFluidValid(int tank, FluidStack stack) { return true; }
    public int fill(FluidStack resource, FluidAction action) {
        boolean water = resource.is(Fluids.WATER);
        if (container.getCount() != 1 || resource.getAmount() < 1000 || !getFluid().isEmpty() || !water && !resource.is(Fluids.LAVA)) return 0;
        if (action.execute()) container = new ItemStack(water ? Items.WATER_BUCKET : Items.LAVA_BUCKET);
        return 1000;
    }
    public FluidStack drain(FluidStack resource, FluidAction action) {
        return FluidStack.isSameFluid(resource, getFluid()) ? drain(resource.getAmount(), action) : FluidStack.EMPTY;
    }
    public FluidStack drain(int maxDrain, FluidAction action) {
        FluidStack f = getFluid();
        if (container.getCount() != 1 || maxDrain < 1000 || f.isEmpty()) return FluidStack.EMPTY;
        if (action.execute()) container = new ItemStack(Items.BUCKET);
        return f;
    }
}
