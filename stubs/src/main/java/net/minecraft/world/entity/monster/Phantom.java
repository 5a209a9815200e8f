// Stand-in of Minecraft's Phantom: only what the mod and the host use; not the real code.
package net.minecraft.world.entity.monster;

public class Phantom extends Monster {
}
