// Stand-in of Minecraft's Abilities: only what the mod and the host use; not the real code.
package net.minecraft.world.entity.player;

public class Abilities {
}
