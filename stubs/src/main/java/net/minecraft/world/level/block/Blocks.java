// Stand-in of Minecraft's Blocks: only what the mod and the host use; not the real code.
package net.minecraft.world.level.block;

public class Blocks {
}
