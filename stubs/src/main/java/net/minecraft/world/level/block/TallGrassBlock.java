// Stand-in of Minecraft's TallGrassBlock: only what the mod and the host use; not the real code.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public class TallGrassBlock extends BushBlock implements BonemealableBlock {
    public TallGrassBlock(Properties properties) { super(properties.replaceable()); }
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) { return level.getBlockState(pos.above()).isAir(); }
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) { return true; }
    /**
     * Always tall grass here, even for a fern; Minecraft turns a fern into a large fern.
     */
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) { DoublePlantBlock.placeAt(level, Blocks.TALL_GRASS.defaultBlockState(), pos, 2); }
}
