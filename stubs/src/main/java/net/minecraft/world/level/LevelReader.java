// Stand-in of Minecraft's LevelReader: only what the mod and the host use; not the real code.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;

/**
 * Chunks always count as loaded and height is fixed at -64 to 320, unlike the game's per-level
 * checks.
 */
public interface LevelReader extends BlockGetter {
    default boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }
    default boolean hasChunkAt(BlockPos pos) { return true; }
    default boolean hasChunk(int chunkX, int chunkZ) { return true; }
    default boolean isLoaded(BlockPos pos) { return true; }
    default int getMinBuildHeight() { return -64; }
    default int getMaxBuildHeight() { return 320; }
    default int getHeight() { return getMaxBuildHeight() - getMinBuildHeight(); }
    default boolean isOutsideBuildHeight(int y) { return y < getMinBuildHeight() || y >= getMaxBuildHeight(); }
    default boolean isOutsideBuildHeight(BlockPos pos) { return isOutsideBuildHeight(pos.getY()); }
    default RegistryAccess registryAccess() { return RegistryAccess.BUILTIN; }
    boolean isClientSide();
}
