// Stand-in of Minecraft's BlockStateProperties: only what the mod and the host use; not the real code.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
}
