// Stand-in of Minecraft's BushBlock: only what the mod and the host use; not the real code.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

// A plant: no collision, stands on dirt-like ground or farmland.
public class BushBlock extends Block {
    public BushBlock(Properties properties) { super(properties.noCollission().instabreak().sound(SoundType.GRASS)); }
    protected MapCodec<? extends BushBlock> codec() { return null; }
    protected boolean mayPlaceOn(BlockState ground) { return ground.is(BlockTags.DIRT) || ground.is(Blocks.DIRT) || ground.is(Blocks.GRASS_BLOCK) || ground.is(Blocks.FARMLAND); }
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return mayPlaceOn(level.getBlockState(pos.below())); }
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return box(2, 0, 2, 14, 13, 14); }
}
