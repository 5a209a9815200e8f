// Stand-in of Minecraft's Vec3i: only what the mod and the host use; not the real code.
package net.minecraft.core;

public class Vec3i {
}
