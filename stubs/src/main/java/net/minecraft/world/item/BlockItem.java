// Stand-in of Minecraft's BlockItem: only what the mod and the host use; not the real code.
package net.minecraft.world.item;

public class BlockItem extends Item {
}
