// Stand-in of Minecraft's BaseEntityBlock: only what the mod and the host use; not the real code.
package net.minecraft.world.level.block;

public abstract class BaseEntityBlock extends Block implements EntityBlock {
}
