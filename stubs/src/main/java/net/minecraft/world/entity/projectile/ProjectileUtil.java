// Stand-in of Minecraft's ProjectileUtil: only what the mod and the host use; not the real code.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    // The nearest entity whose box, grown by inflation, the segment start..end enters (a start inside a box is no hit).
    @Nullable
    public static EntityHitResult getEntityHitResult(Level level, Entity projectile, Vec3 start, Vec3 end, AABB box, Predicate<Entity> filter, float inflation) {
        double best = Double.MAX_VALUE;
        Entity hit = null;
        for (Entity e : level.getEntities(projectile, box, filter)) {
            Optional<Vec3> p = e.getBoundingBox().inflate(inflation).clip(start, end);
            if (p.isPresent() && start.distanceToSqr(p.get()) < best) { hit = e; best = start.distanceToSqr(p.get()); }
        }
        return hit == null ? null : new EntityHitResult(hit);
    }
    @Nullable
    public static EntityHitResult getEntityHitResult(Level level, Entity projectile, Vec3 start, Vec3 end, AABB box, Predicate<Entity> filter) {
        return getEntityHitResult(level, projectile, start, end, box, filter, 0.3F);
    }
    // The nearest entity the segment meets within the squared distance; a box holding the start counts at distance 0.
    @Nullable
    public static EntityHitResult getEntityHitResult(Entity shooter, Vec3 start, Vec3 end, AABB box, Predicate<Entity> filter, double maxDistanceSqr) {
        double best = maxDistanceSqr;
        Entity hit = null;
        Vec3 at = null;
        for (Entity e : shooter.level().getEntities(shooter, box, filter)) {
            AABB b = e.getBoundingBox();
            Optional<Vec3> p = b.clip(start, end);
            if (b.contains(start)) {
                if (best >= 0) { hit = e; at = p.orElse(start); best = 0; }
            } else if (p.isPresent() && best != 0 && start.distanceToSqr(p.get()) < best) {
                hit = e; at = p.get(); best = start.distanceToSqr(at);
            }
        }
        return hit == null ? null : new EntityHitResult(hit, at);
    }
}
