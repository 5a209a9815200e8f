// Stand-in of Minecraft's SectionPos: only what the mod and the host use; not the real code.
package net.minecraft.core;

public class SectionPos {
    public static int blockToSectionCoord(int c) { return c >> 4; }
    public static int blockToSectionCoord(double c) { return (int) Math.floor(c) >> 4; }
}
