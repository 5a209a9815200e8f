// Stand-in of NeoForge and its loader's NeoForgeMod: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.common;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class NeoForgeMod {
    public static final DeferredHolder<FluidType, FluidType> WATER_TYPE = DeferredHolder.create(NeoForgeRegistries.Keys.FLUID_TYPES, ResourceLocation.withDefaultNamespace("water"));
    public static final DeferredHolder<FluidType, FluidType> EMPTY_TYPE = DeferredHolder.create(NeoForgeRegistries.Keys.FLUID_TYPES, ResourceLocation.withDefaultNamespace("empty"));
    public static final DeferredHolder<FluidType, FluidType> LAVA_TYPE = DeferredHolder.create(NeoForgeRegistries.Keys.FLUID_TYPES, ResourceLocation.withDefaultNamespace("lava"));
}
