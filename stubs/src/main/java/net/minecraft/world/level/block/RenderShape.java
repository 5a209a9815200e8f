// Stand-in of Minecraft's RenderShape: only what the mod and the host use; not the real code.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL
}
