// Stand-in of Minecraft's NbtOps: only what the mod and the host use; not the real code.
package net.minecraft.nbt;

public class NbtOps {
}
