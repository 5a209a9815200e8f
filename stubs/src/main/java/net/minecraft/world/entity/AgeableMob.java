// Stand-in of Minecraft's AgeableMob: only what the mod and the host use; not the real code.
package net.minecraft.world.entity;

public abstract class AgeableMob extends PathfinderMob {
}
