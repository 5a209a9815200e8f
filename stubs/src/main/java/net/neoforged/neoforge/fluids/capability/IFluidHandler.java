// Stand-in of NeoForge and its loader's IFluidHandler: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.fluids.capability;

public interface IFluidHandler {
    enum FluidAction {
    }
}
