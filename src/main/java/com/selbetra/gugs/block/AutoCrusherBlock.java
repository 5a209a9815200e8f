/*
 * Places a horizontally facing machine whose work is done by AutoCrusherBlockEntity. Placement
 * turns the front toward the player. A click on the server opens the block entity as a menu.
 * getTicker gives the server and the client different tick methods of that one block entity type.
 * When the block is replaced by a different block, the block entity drops its contents before the
 * base removal runs.
 */
package com.selbetra.gugs.block;

import com.selbetra.gugs.blockentity.AutoCrusherBlockEntity;
import com.selbetra.gugs.blockentity.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public final class AutoCrusherBlock extends BaseEntityBlock {
    /**
     * simpleCodec rebuilds the block from its properties alone, and codec() hands this instance
     * back.
     */
    public static final MapCodec<AutoCrusherBlock> CODEC = simpleCodec(AutoCrusherBlock::new);
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    public AutoCrusherBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // North is only the registered default; getStateForPlacement sets the real facing when a
        // player places the block.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    /**
     * The front faces the placing player.
     */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // getHorizontalDirection is the way the player looks, so its opposite points back at them:
        // a player looking east places a crusher facing west.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // BaseEntityBlock renders as invisible by default, so MODEL is needed for the block model
        // to show.
        return RenderShape.MODEL;
    }

    @Override
    @Nullable
    public BlockEntity newBlockEntity(BlockPos blockPos, BlockState blockState) {
        return new AutoCrusherBlockEntity(blockPos, blockState);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos blockPos, Player player, BlockHitResult hitResult) {
        // A menu opens only on the server, only for a ServerPlayer, and only when the block entity
        // at this position really is a crusher.
        if (!level.isClientSide()
                && level.getBlockEntity(blockPos) instanceof AutoCrusherBlockEntity crusher
                && player instanceof ServerPlayer serverPlayer) {
            serverPlayer.openMenu(crusher);
        }
        // Both sides report success even when no menu opened: SUCCESS on the client, CONSUME on
        // the server.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    /**
     * The server runs the batches; the client only advances the animation.
     */
    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState blockState, BlockEntityType<T> blockEntityType) {
        // createTickerHelper returns null unless the requested type is AUTO_CRUSHER, so another
        // block entity type at this block gets no ticker.
        return createTickerHelper(blockEntityType, ModBlockEntities.AUTO_CRUSHER.get(),
                level.isClientSide() ? AutoCrusherBlockEntity::clientTick : AutoCrusherBlockEntity::serverTick);
    }

    /**
     * Contents and pending results drop only when the block itself goes.
     */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos blockPos, BlockState newState, boolean movedByPiston) {
        // state.is(newState.getBlock()) is true when only the state changes, such as a new facing,
        // so contents stay put then.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(blockPos) instanceof AutoCrusherBlockEntity crusher) {
            crusher.dropAllContents();
        }
        // The base removal takes the block entity away, so dropping has to happen before this
        // call.
        super.onRemove(state, level, blockPos, newState, movedByPiston);
    }
}
