// Stand-in of Minecraft's VoxelShape: only what the mod and the host use; not the real code.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

// A union of boxes in block-local coordinates.
public class VoxelShape {
    final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }
    public boolean isEmpty() { return boxes.isEmpty(); }
    public List<AABB> toAabbs() { return boxes; }
    public AABB bounds() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        AABB b = boxes.get(0);
        for (AABB x : boxes) b = b.minmax(x);
        return b;
    }
    public double min(Direction.Axis a) { return isEmpty() ? Double.POSITIVE_INFINITY : bounds().min(a); }
    public double max(Direction.Axis a) { return isEmpty() ? Double.NEGATIVE_INFINITY : bounds().max(a); }
    public VoxelShape move(double x, double y, double z) { return new VoxelShape(boxes.stream().map(b -> b.move(x, y, z)).toList()); }

    // Ray cast in world coordinates against this shape placed at pos; null when missed.
    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        double best = Double.MAX_VALUE; int face = -1;
        for (AABB b : boxes) {
            AABB w = b.move(pos);
            if (w.contains(from)) return new BlockHitResult(from, Direction.getNearest(from.subtract(w.getCenter())), pos, true);
            double[] t = Shapes.clipT(w, from, to);
            if (t != null && t[0] < best) { best = t[0]; face = (int) t[1]; }
        }
        if (face < 0) return null;
        Direction[] faces = {Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH};
        return new BlockHitResult(from.lerp(to, best), faces[face], pos, false);
    }
}
