// Stand-in of Minecraft's DismountHelper: only what the mod and the host use; not the real code.
package net.minecraft.world.entity.vehicle;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class DismountHelper {
    // Block offsets (x, z) to try, sides first, then the back corners, front corners, back and front.
    public static int[][] offsetsForDirection(Direction d) {
        Direction cw = d.getClockWise(), ccw = cw.getOpposite(), back = d.getOpposite();
        return new int[][] { {cw.getStepX(), cw.getStepZ()}, {ccw.getStepX(), ccw.getStepZ()},
            {back.getStepX() + cw.getStepX(), back.getStepZ() + cw.getStepZ()}, {back.getStepX() + ccw.getStepX(), back.getStepZ() + ccw.getStepZ()},
            {d.getStepX() + cw.getStepX(), d.getStepZ() + cw.getStepZ()}, {d.getStepX() + ccw.getStepX(), d.getStepZ() + ccw.getStepZ()},
            {back.getStepX(), back.getStepZ()}, {d.getStepX(), d.getStepZ()} };
    }
    // The bottom centre of pos when it and the block above are free and the block below holds one up.
    @Nullable
    public static Vec3 findSafeDismountLocation(EntityType<?> type, Level level, BlockPos pos, boolean checkDangerous) {
        return !solid(level, pos) && !solid(level, pos.above()) && solid(level, pos.below()) ? Vec3.atBottomCenterOf(pos) : null;
    }
    private static boolean solid(Level level, BlockPos p) { return !level.getBlockState(p).getCollisionShape(level, p).isEmpty(); }
}
