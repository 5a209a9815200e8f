/*
 * Supplies only the codec, the visible model and a new SwissArmyCrateBlockEntity for each placed
 * crate. Any interaction with neighbours is left to that block entity; the block has no ticker or
 * click handling.
 */
package com.selbetra.gugs.block;

import com.selbetra.gugs.blockentity.SwissArmyCrateBlockEntity;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds no items itself: its block entity hands Swiss Army ingots to neighbours without end.
 */
public final class SwissArmyCrateBlock extends BaseEntityBlock {
    public static final MapCodec<SwissArmyCrateBlock> CODEC = simpleCodec(SwissArmyCrateBlock::new);

    public SwissArmyCrateBlock(BlockBehaviour.Properties properties) {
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
        return new SwissArmyCrateBlockEntity(blockPos, blockState);
    }
}
