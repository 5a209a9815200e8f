// Stand-in of Minecraft's DoublePlantBlock: only what the mod and the host use; not the real code.
package net.minecraft.world.level.block;

public class DoublePlantBlock extends Block {
}
