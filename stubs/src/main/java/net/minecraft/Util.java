// Stand-in of Minecraft's Util: only what the mod and the host use; not the real code.
package net.minecraft;

public final class Util {
}
