// Stand-in of Minecraft's AbstractArrow: only what the mod and the host use; not the real code.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;

public abstract class AbstractArrow extends Entity {
}
