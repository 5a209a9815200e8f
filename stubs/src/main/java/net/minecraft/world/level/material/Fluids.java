// Stand-in of Minecraft's Fluids: only what the mod and the host use; not the real code.
package net.minecraft.world.level.material;

public class Fluids {
}
