// Stand-in of Minecraft's Camera: only what the mod and the host use; not the real code.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = new Vec3(0, 0, 0);
    public Vec3 getPosition() { return position; }
    // At the eyes of the viewed entity (first person).
    public void setup(Entity e) { position = new Vec3(e.getX(), e.getEyeY(), e.getZ()); }
}
