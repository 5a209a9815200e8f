// Stand-in of Minecraft's ContainerLevelAccess: only what the mod and the host use; not the real code.
package net.minecraft.world.inventory;

public interface ContainerLevelAccess {
}
