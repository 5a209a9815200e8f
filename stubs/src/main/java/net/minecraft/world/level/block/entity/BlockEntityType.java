// Stand-in of Minecraft's BlockEntityType: only what the mod and the host use; not the real code.
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T extends BlockEntity> {
}
