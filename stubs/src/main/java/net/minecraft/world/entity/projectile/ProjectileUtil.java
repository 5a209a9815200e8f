// Stand-in of Minecraft's ProjectileUtil: only what the mod and the host use; not the real code.
package net.minecraft.world.entity.projectile;

public final class ProjectileUtil {
}
