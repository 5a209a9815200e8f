// Stand-in of Minecraft's CropBlock: only what the mod and the host use; not the real code.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

// Grows one age step on about one random tick in three (the game's rate on watered farmland), or 2-5 steps by bone meal.
public class CropBlock extends BushBlock implements BonemealableBlock {
    public static final IntegerProperty AGE = BlockStateProperties.AGE_7;

    public CropBlock(Properties properties) { super(properties.randomTicks().sound(SoundType.CROP)); }
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(AGE); }
    public int getAge(BlockState state) { return state.getValue(AGE); }
    public boolean isMaxAge(BlockState state) { return getAge(state) >= 7; }
    public boolean isRandomlyTicking(BlockState state) { return !isMaxAge(state); }
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!isMaxAge(state) && random.nextInt(3) == 0) level.setBlock(pos, state.setValue(AGE, getAge(state) + 1), 2);
    }
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) { return !isMaxAge(state); }
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) { return true; }
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) { level.setBlock(pos, state.setValue(AGE, Math.min(7, getAge(state) + 2 + random.nextInt(4))), 2); }
}
