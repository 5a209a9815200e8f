// Stand-in of Minecraft's ZombieVillager: only what the mod and the host use; not the real code.
package net.minecraft.world.entity.monster;

public class ZombieVillager extends Zombie {
}
