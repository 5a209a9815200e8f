// Stand-in of Minecraft's Direction: only what the mod and the host use; not the real code.
package net.minecraft.core;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.phys.Vec3;

public enum Direction implements StringRepresentable {
    DOWN(1, -1, Axis.Y, 0, -1, 0), UP(0, -1, Axis.Y, 0, 1, 0), NORTH(3, 2, Axis.Z, 0, 0, -1),
    SOUTH(2, 0, Axis.Z, 0, 0, 1), WEST(5, 1, Axis.X, -1, 0, 0), EAST(4, 3, Axis.X, 1, 0, 0);

    private final int opposite, data2d;
    private final Axis axis;
    private final Vec3i normal;

    Direction(int opposite, int data2d, Axis axis, int x, int y, int z) {
        this.opposite = opposite; this.data2d = data2d; this.axis = axis; this.normal = new Vec3i(x, y, z);
    }
    public Direction getOpposite() { return values()[opposite]; }
    public Axis getAxis() { return axis; }
    public int getStepX() { return normal.getX(); }
    public int getStepY() { return normal.getY(); }
    public int getStepZ() { return normal.getZ(); }
    public float toYRot() { return (data2d & 3) * 90; }
    public Direction getClockWise() { return switch (this) { case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH; default -> throw new IllegalStateException(); }; }
    public String getName() { return name().toLowerCase(Locale.ROOT); }
    public String getSerializedName() { return getName(); }
    /**
     * Negative values wrap with floorMod here, so -1 gives EAST, whereas the game takes the
     * absolute remainder and gives WEST for -1.
     */
    public static Direction from2DDataValue(int v) { for (Direction d : Plane.HORIZONTAL) if (d.data2d == Math.floorMod(v, 4)) return d; return NORTH; }
    public static Direction fromYRot(double yRot) { return from2DDataValue((int) Math.floor(yRot / 90.0 + 0.5) & 3); }
    /**
     * The bound starts at negative infinity, so a zero vector gives DOWN here, whereas the game's
     * small positive starting bound leaves it at NORTH.
     */
    public static Direction getNearest(double x, double y, double z) {
        Direction best = NORTH; double max = Double.NEGATIVE_INFINITY;
        for (Direction d : values()) { double v = x * d.getStepX() + y * d.getStepY() + z * d.getStepZ(); if (v > max) { max = v; best = d; } }
        return best;
    }
    public static Direction getNearest(Vec3 v) { return getNearest(v.x, v.y, v.z); }
    public enum Axis implements StringRepresentable, Predicate<Direction> {
        X, Y, Z;
        public boolean isHorizontal() { return this != Y; }
        public boolean isVertical() { return this == Y; }
        public int choose(int x, int y, int z) { return this == X ? x : this == Y ? y : z; }
        public double choose(double x, double y, double z) { return this == X ? x : this == Y ? y : z; }
        public boolean test(Direction d) { return d != null && d.getAxis() == this; }
        public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
    }

    public enum Plane implements Iterable<Direction>, Predicate<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST), VERTICAL(UP, DOWN);
        private final List<Direction> list;
        Plane(Direction... d) { list = List.of(d); }
        public Iterator<Direction> iterator() { return list.iterator(); }
        public boolean test(Direction d) { return list.contains(d); }
        public java.util.stream.Stream<Direction> stream() { return list.stream(); }
    }
}
