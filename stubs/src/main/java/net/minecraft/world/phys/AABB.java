// Stand-in of Minecraft's AABB: only what the mod and the host use; not the real code.
package net.minecraft.world.phys;

public class AABB {
}
