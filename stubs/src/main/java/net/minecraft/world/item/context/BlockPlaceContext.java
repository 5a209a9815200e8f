// Stand-in of Minecraft's BlockPlaceContext: only what the mod and the host use; not the real code.
package net.minecraft.world.item.context;

public class BlockPlaceContext extends UseOnContext {
}
