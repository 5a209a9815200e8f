// Stand-in of NeoForge and its loader's FluidStack: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.fluids;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack((Fluid) null, 0);
    private final Fluid fluid;
    private int amount;

    public FluidStack(Fluid fluid, int amount) { this.fluid = fluid; this.amount = amount; }
    public FluidStack(Holder<Fluid> fluid, int amount) { this(fluid.value(), amount); }
    public boolean isEmpty() { return this == EMPTY || fluid == null || fluid == Fluids.EMPTY || amount <= 0; }
    public Fluid getFluid() { return isEmpty() ? Fluids.EMPTY : fluid; }
    public Holder<Fluid> getFluidHolder() { return BuiltInRegistries.FLUID.wrapAsHolder(getFluid()); }
    public int getAmount() { return isEmpty() ? 0 : amount; }
    public void setAmount(int amount) { if (this != EMPTY) this.amount = amount; }
    public void grow(int n) { setAmount(amount + n); }
    public void shrink(int n) { setAmount(amount - n); }
    public FluidStack copy() { return isEmpty() ? EMPTY : new FluidStack(fluid, amount); }
    public FluidStack copyWithAmount(int n) { return isEmpty() ? EMPTY : new FluidStack(fluid, n); }
    public boolean is(Fluid f) { return getFluid() == f; }
    public boolean is(TagKey<Fluid> tag) { return getFluidHolder().is(tag); }
    /**
     * The name here is the translatable key "block.<namespace>.<path>" built from the registry id,
     * whereas NeoForge takes the name from the fluid's FluidType.
     */
    public Component getHoverName() { ResourceLocation id = BuiltInRegistries.FLUID.getKey(getFluid()); return Component.translatable("block." + id.getNamespace() + "." + id.getPath()); }
    public static boolean isSameFluid(FluidStack a, FluidStack b) { return a.getFluid() == b.getFluid(); }
    /**
     * Data components are ignored here, so two stacks of the same fluid always match, unlike
     * NeoForge, which also compares their components.
     */
    public static boolean isSameFluidSameComponents(FluidStack a, FluidStack b) { return isSameFluid(a, b); }

    // NBT form {id, amount}, as the game saves it.
    public Tag save(HolderLookup.Provider registries) {
        CompoundTag t = new CompoundTag();
        t.putString("id", BuiltInRegistries.FLUID.getKey(getFluid()).toString());
        t.putInt("amount", getAmount());
        return t;
    }
    public static FluidStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return tag.contains("id") ? new FluidStack(BuiltInRegistries.FLUID.get(ResourceLocation.parse(tag.getString("id"))), tag.getInt("amount")) : EMPTY;
    }
    @Override public String toString() { return getAmount() + " " + BuiltInRegistries.FLUID.getKey(getFluid()); }
}
