// Stand-in of Minecraft's Fluid: only what the mod and the host use; not the real code.
package net.minecraft.world.level.material;

public abstract class Fluid {
}
