// Stand-in of Minecraft's BlockGetter: only what the mod and the host use; not the real code.
package net.minecraft.world.level;

public interface BlockGetter {
}
