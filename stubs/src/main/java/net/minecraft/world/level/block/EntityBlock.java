// Stand-in of Minecraft's EntityBlock: only what the mod and the host use; not the real code.
package net.minecraft.world.level.block;

public interface EntityBlock {
}
