// Stand-in of Minecraft's BlockEntityTicker: only what the mod and the host use; not the real code.
package net.minecraft.world.level.block.entity;

public interface BlockEntityTicker<T extends BlockEntity> {
}
