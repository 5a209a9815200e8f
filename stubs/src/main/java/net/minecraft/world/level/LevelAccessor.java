// Stand-in of Minecraft's LevelAccessor: only what the mod and the host use; not the real code.
package net.minecraft.world.level;

public interface LevelAccessor extends BlockGetter {
}
