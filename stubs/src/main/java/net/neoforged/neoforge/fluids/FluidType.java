// Stand-in of NeoForge and its loader's FluidType: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.fluids;

public class FluidType {
}
