// Stand-in of Minecraft's LevelAccessor: only what the mod and the host use; not the real code.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor extends LevelReader {
    boolean setBlock(BlockPos pos, BlockState state, int flags);
    boolean removeBlock(BlockPos pos, boolean moved);
    RandomSource getRandom();
    long getGameTime();
    long getDayTime();
}
