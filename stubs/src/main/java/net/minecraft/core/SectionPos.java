// Stand-in of Minecraft's SectionPos: only what the mod and the host use; not the real code.
package net.minecraft.core;

public class SectionPos {
}
