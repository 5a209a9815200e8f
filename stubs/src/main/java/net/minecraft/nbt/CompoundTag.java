// Stand-in of Minecraft's CompoundTag: only what the mod and the host use; not the real code.
package net.minecraft.nbt;

public class CompoundTag implements Tag {
}
