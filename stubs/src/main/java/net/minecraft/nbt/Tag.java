// Stand-in of Minecraft's Tag: only what the mod and the host use; not the real code.
package net.minecraft.nbt;

public interface Tag {
}
