// Stand-in of Minecraft's BlockState: only what the mod and the host use; not the real code.
package net.minecraft.world.level.block.state;

public class BlockState {
}
