// Stand-in of NeoForge and its loader's IClientFluidTypeExtensions: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

// The same for every fluid: a "<ns>:block/<fluid>_still" texture, water tinted blue.
public interface IClientFluidTypeExtensions {
    IClientFluidTypeExtensions DEFAULT = new IClientFluidTypeExtensions() {};

    static IClientFluidTypeExtensions of(Fluid fluid) { return DEFAULT; }

    default ResourceLocation getStillTexture(FluidStack stack) {
        ResourceLocation id = BuiltInRegistries.FLUID.getKey(stack.getFluid());
        return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "block/" + id.getPath().replace("flowing_", "") + "_still");
    }

    default int getTintColor(FluidStack stack) { return BuiltInRegistries.FLUID.getKey(stack.getFluid()).getPath().endsWith("water") ? 0xFF3F76E4 : 0xFFFFFFFF; }
}
