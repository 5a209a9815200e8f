// Stand-in of Minecraft's Monster: only what the mod and the host use; not the real code.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.PathfinderMob;

public abstract class Monster extends PathfinderMob {
}
