// Stand-in of Minecraft's HitResult: only what the mod and the host use; not the real code.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) { this.location = location; }
    public abstract Type getType();
    public Vec3 getLocation() { return location; }
    public double distanceTo(Entity e) { return location.distanceToSqr(e.getX(), e.getY(), e.getZ()); }

    public enum Type { MISS, BLOCK, ENTITY }
}
