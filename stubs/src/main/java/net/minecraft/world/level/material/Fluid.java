// Stand-in of Minecraft's Fluid: only what the mod and the host use; not the real code.
package net.minecraft.world.level.material;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public abstract class Fluid {
    private final FluidState defaultState = new FluidState(this);

    public FluidState defaultFluidState() { return defaultState; }
    /**
     * Flowing water and flowing lava give air here; in Minecraft they give the water and lava
     * buckets, as their sources do.
     */
    public Item getBucket() { return this == Fluids.WATER ? Items.WATER_BUCKET : this == Fluids.LAVA ? Items.LAVA_BUCKET : Items.AIR; }
    public Fluid getSource() { return this == Fluids.FLOWING_WATER ? Fluids.WATER : this == Fluids.FLOWING_LAVA ? Fluids.LAVA : this; }
    public net.neoforged.neoforge.fluids.FluidType getFluidType() {
        Fluid s = getSource();
        return (s == Fluids.WATER ? net.neoforged.neoforge.common.NeoForgeMod.WATER_TYPE : s == Fluids.LAVA ? net.neoforged.neoforge.common.NeoForgeMod.LAVA_TYPE : net.neoforged.neoforge.common.NeoForgeMod.EMPTY_TYPE).value();
    }
    public boolean isSame(Fluid other) { return other.getSource() == getSource(); }
    public boolean is(TagKey<Fluid> tag) { return builtInRegistryHolder().is(tag); }
    public Holder<Fluid> builtInRegistryHolder() { return BuiltInRegistries.FLUID.wrapAsHolder(this); }
    @Override public String toString() { return "Fluid{" + BuiltInRegistries.FLUID.getKey(this) + "}"; }
}
