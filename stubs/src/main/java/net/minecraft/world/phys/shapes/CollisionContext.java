// Stand-in of Minecraft's CollisionContext: only what the mod and the host use; not the real code.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    CollisionContext EMPTY = new CollisionContext() {};

    static CollisionContext empty() { return EMPTY; }
    static CollisionContext of(Entity entity) { return EMPTY; }
}
