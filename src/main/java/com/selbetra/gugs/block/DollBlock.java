/*
 * A plain decorative block with no block entity, whose only behaviour is an outline smaller than a
 * full cube.
 */
package com.selbetra.gugs.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A decorative doll. A kitty generator with one on top runs.
 */
public final class DollBlock extends Block {
    public static final MapCodec<DollBlock> CODEC = simpleCodec(DollBlock::new);
    /**
     * box coordinates are in sixteenths of a block: 4 to 12 on X and Z is the middle half, and 0
     * to 10 is ten sixteenths high.
     */
    private static final VoxelShape SHAPE = box(4.0D, 0.0D, 4.0D, 12.0D, 10.0D, 12.0D);

    public DollBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // One shape serves every state and context, and the default collision shape is taken from
        // it as well.
        return SHAPE;
    }
}
