// Stand-in of Minecraft's SaplingBlock: only what the mod and the host use; not the real code.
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

// Two stages, then a tree: world generation is not modelled, so the tree is a four-log trunk.
public class SaplingBlock extends BushBlock implements BonemealableBlock {
    public static final IntegerProperty STAGE = BlockStateProperties.STAGE;

    public SaplingBlock(Properties properties) { super(properties.randomTicks()); }
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(STAGE); }
    /**
     * Minecraft also needs a raw brightness of at least 9 above the sapling; this stub ignores
     * light.
     */
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { if (random.nextInt(7) == 0) advanceTree(level, pos, state, random); }
    public void advanceTree(ServerLevel level, BlockPos pos, BlockState state, RandomSource random) {
        if (state.getValue(STAGE) == 0) { level.setBlock(pos, state.cycle(STAGE), 4); return; }
        // Logs replace any block in these spots; Minecraft's tree growers first check for room.
        for (int i = 0; i < 4; i++) level.setBlock(pos.above(i), Blocks.OAK_LOG.defaultBlockState(), 3);
    }
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state) { return true; }
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state) { return random.nextFloat() < 0.45f; }
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) { advanceTree(level, pos, state, random); }
}
