// Stand-in of Minecraft's Vec3: only what the mod and the host use; not the real code.
package net.minecraft.world.phys;

public class Vec3 {
}
