// Stand-in of Minecraft's DismountHelper: only what the mod and the host use; not the real code.
package net.minecraft.world.entity.vehicle;

public class DismountHelper {
}
