// Stand-in of Minecraft's BlockEntity: only what the mod and the host use; not the real code.
package net.minecraft.world.level.block.entity;

public abstract class BlockEntity {
}
