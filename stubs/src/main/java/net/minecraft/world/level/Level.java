// Stand-in of Minecraft's Level: only what the mod and the host use; not the real code.
package net.minecraft.world.level;

public abstract class Level implements LevelAccessor, LevelReader {
}
