// Stand-in of Minecraft's Arrow: only what the mod and the host use; not the real code.
package net.minecraft.world.entity.projectile;

public class Arrow extends AbstractArrow {
}
