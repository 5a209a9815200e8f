// Stand-in of Minecraft's EntityHitResult: only what the mod and the host use; not the real code.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public class EntityHitResult extends HitResult {
    private final Entity entity;

    public EntityHitResult(Entity entity) { this(entity, entity.position()); }
    public EntityHitResult(Entity entity, Vec3 location) { super(location); this.entity = entity; }
    public Entity getEntity() { return entity; }
    public Type getType() { return Type.ENTITY; }
}
