// Stand-in of Minecraft's FluidState: only what the mod and the host use; not the real code.
package net.minecraft.world.level.material;

public class FluidState {
}
