// Stand-in of Minecraft's WorldBorder: only what the mod and the host use; not the real code.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;

public class WorldBorder {
    public static final double MAX_SIZE = 5.9999968E7;

    public boolean isWithinBounds(double x, double z) { return Math.abs(x) < MAX_SIZE / 2 && Math.abs(z) < MAX_SIZE / 2; }
    public boolean isWithinBounds(BlockPos pos) { return isWithinBounds(pos.getX() + 0.5, pos.getZ() + 0.5); }
    public boolean isWithinBounds(AABB box) { return isWithinBounds(box.minX, box.minZ) && isWithinBounds(box.maxX, box.maxZ); }
}
