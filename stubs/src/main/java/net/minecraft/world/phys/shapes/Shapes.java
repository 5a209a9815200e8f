// Stand-in of Minecraft's Shapes: only what the mod and the host use; not the real code.
package net.minecraft.world.phys.shapes;

public final class Shapes {
}
