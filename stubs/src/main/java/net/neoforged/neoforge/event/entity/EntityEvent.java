// Stand-in of NeoForge and its loader's EntityEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;

public abstract class EntityEvent extends net.neoforged.bus.api.Event {
    private final Entity entity;

    protected EntityEvent(Entity entity) { this.entity = entity; }
    public Entity getEntity() { return entity; }

    // Fired when an entity's size is computed; the handler may change it.
    public static class Size extends EntityEvent {
        private final Pose pose;
        private final EntityDimensions oldSize;
        private EntityDimensions newSize;

        public Size(Entity entity, Pose pose, EntityDimensions oldSize, EntityDimensions newSize) { super(entity); this.pose = pose; this.oldSize = oldSize; this.newSize = newSize; }
        public Pose getPose() { return pose; }
        public EntityDimensions getOldSize() { return oldSize; }
        public EntityDimensions getNewSize() { return newSize; }
        public void setNewSize(EntityDimensions size) { newSize = size; }
    }
}
