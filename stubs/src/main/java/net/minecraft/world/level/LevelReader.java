// Stand-in of Minecraft's LevelReader: only what the mod and the host use; not the real code.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
}
