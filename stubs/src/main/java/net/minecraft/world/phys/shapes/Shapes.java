// Stand-in of Minecraft's Shapes: only what the mod and the host use; not the real code.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of()), BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    public static VoxelShape empty() { return EMPTY; }
    public static VoxelShape block() { return BLOCK; }
    /**
     * AABB puts min and max in order here; Minecraft's box throws IllegalArgumentException when a
     * min exceeds its max.
     */
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) { return create(new AABB(x1, y1, z1, x2, y2, z2)); }
    public static VoxelShape create(AABB box) { return new VoxelShape(List.of(box)); }
    /**
     * Only concatenates the boxes and keeps overlaps; Minecraft joins and optimizes the shapes.
     */
    public static VoxelShape or(VoxelShape first, VoxelShape... others) {
        List<AABB> l = new ArrayList<>(first.boxes);
        for (VoxelShape s : others) l.addAll(s.boxes);
        return new VoxelShape(l);
    }

    // Slab test: {t in [0,1] where the segment enters the box, face 0..5 = west, east, down, up, north, south}, or null.
    public static double[] clipT(AABB b, Vec3 from, Vec3 to) {
        double[] o = {from.x, from.y, from.z}, d = {to.x - from.x, to.y - from.y, to.z - from.z}, lo = {b.minX, b.minY, b.minZ}, hi = {b.maxX, b.maxY, b.maxZ};
        double tMin = 0, tMax = 1; int face = -1;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-12) { if (o[i] < lo[i] || o[i] > hi[i]) return null; continue; }
            double t1 = (lo[i] - o[i]) / d[i], t2 = (hi[i] - o[i]) / d[i];
            int f = d[i] > 0 ? 2 * i : 2 * i + 1;
            if (t1 > t2) { double s = t1; t1 = t2; t2 = s; }
            if (t1 > tMin || face < 0 && t1 == tMin) { tMin = t1; face = f; }
            tMax = Math.min(tMax, t2);
            if (tMin > tMax) return null;
        }
        return face < 0 ? null : new double[]{tMin, face};
    }
}
