// Stand-in of NeoForge and its loader's FluidTank: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.fluids.capability.templates;

import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public class FluidTank implements net.neoforged.neoforge.fluids.capability.IFluidHandler {
}
