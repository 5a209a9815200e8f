// Stand-in of Minecraft's Container: only what the mod and the host use; not the real code.
package net.minecraft.world;

public interface Container {
}
