/*
 * Supplies only the codec, the visible model and a new ConcreteBoxBlockEntity for each placed box.
 * It has no ticker, no click handling and no block state properties of its own.
 */
package com.selbetra.gugs.block;

import com.selbetra.gugs.blockentity.ConcreteBoxBlockEntity;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The box keeps its colour in its block entity, which also hands that concrete to neighbours.
 */
public final class ConcreteBoxBlock extends BaseEntityBlock {
    public static final MapCodec<ConcreteBoxBlock> CODEC = simpleCodec(ConcreteBoxBlock::new);

    public ConcreteBoxBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // MODEL is needed because BaseEntityBlock renders as invisible by default.
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos blockPos, BlockState blockState) {
        return new ConcreteBoxBlockEntity(blockPos, blockState);
    }
}
