// Stand-in of Minecraft's Explosion: only what the mod and the host use; not the real code.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

// Explosions do nothing here beyond existing.
public class Explosion {
    private final Level level;
    private final Entity source;
    private final Vec3 center;
    private final float radius;

    public Explosion(Level level, Entity source, double x, double y, double z, float radius) { this.level = level; this.source = source; this.center = new Vec3(x, y, z); this.radius = radius; }
    public Vec3 center() { return center; }
    public Level level() { return level; }

    public enum BlockInteraction { KEEP, DESTROY, DESTROY_WITH_DECAY, TRIGGER_BLOCK }
}
