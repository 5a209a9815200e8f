// Stand-in of Minecraft's RandomSource: only what the mod and the host use; not the real code.
package net.minecraft.util;

public interface RandomSource {
}
