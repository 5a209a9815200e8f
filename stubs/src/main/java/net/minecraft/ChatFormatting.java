// Stand-in of Minecraft's ChatFormatting: only what the mod and the host use; not the real code.
package net.minecraft;

public enum ChatFormatting {
}
