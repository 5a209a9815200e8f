// Stand-in of Minecraft's StringRepresentable: only what the mod and the host use; not the real code.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
