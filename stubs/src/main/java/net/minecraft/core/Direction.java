// Stand-in of Minecraft's Direction: only what the mod and the host use; not the real code.
package net.minecraft.core;

public enum Direction {
}
