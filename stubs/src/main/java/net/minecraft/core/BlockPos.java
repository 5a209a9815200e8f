// Stand-in of Minecraft's BlockPos: only what the mod and the host use; not the real code.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public static class MutableBlockPos extends BlockPos {
    }
}
