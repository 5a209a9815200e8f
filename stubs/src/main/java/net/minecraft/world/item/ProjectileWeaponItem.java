// Stand-in of Minecraft's ProjectileWeaponItem: only what the mod and the host use; not the real code.
package net.minecraft.world.item;

public abstract class ProjectileWeaponItem extends Item {
}
