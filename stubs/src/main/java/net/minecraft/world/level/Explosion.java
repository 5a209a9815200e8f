// Stand-in of Minecraft's Explosion: only what the mod and the host use; not the real code.
package net.minecraft.world.level;

public class Explosion {
}
