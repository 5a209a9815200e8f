// Stand-in of NeoForge and its loader's FluidUtil: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.fluids;

public class FluidUtil {
}
