/*
 * Places a machine whose inventory, menu and work live in SwissArmyInterfaceBlockEntity. A click
 * on the server opens the block entity as a menu with no extra open data. Ticking runs on the
 * server only. When the block is replaced by a different block, all contents drop before the base
 * removal, and this block has no facing or other state property.
 */
package com.selbetra.gugs.block;

import com.selbetra.gugs.blockentity.SwissArmyInterfaceBlockEntity;
import com.selbetra.gugs.blockentity.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public final class SwissArmyInterfaceBlock extends BaseEntityBlock {
    public static final MapCodec<SwissArmyInterfaceBlock> CODEC = simpleCodec(SwissArmyInterfaceBlock::new);

    public SwissArmyInterfaceBlock(BlockBehaviour.Properties properties) {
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
    @Nullable
    public BlockEntity newBlockEntity(BlockPos blockPos, BlockState blockState) {
        return new SwissArmyInterfaceBlockEntity(blockPos, blockState);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos blockPos, Player player, BlockHitResult hitResult) {
        // The menu opens only on the server, only for a ServerPlayer and only when the block
        // entity here is this machine.
        if (!level.isClientSide()
                && level.getBlockEntity(blockPos) instanceof SwissArmyInterfaceBlockEntity machine
                && player instanceof ServerPlayer serverPlayer) {
            serverPlayer.openMenu(machine);
        }
        // The click counts as handled on both sides even when no menu opened.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState blockState, BlockEntityType<T> blockEntityType) {
        // The client gets no ticker. On the server, createTickerHelper returns null unless the
        // type is SWISS_ARMY_INTERFACE.
        return level.isClientSide() ? null
                : createTickerHelper(blockEntityType, ModBlockEntities.SWISS_ARMY_INTERFACE.get(), SwissArmyInterfaceBlockEntity::serverTick);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos blockPos, BlockState newState, boolean movedByPiston) {
        // Only a change to a different block drops the contents, so a plain state update keeps
        // them.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(blockPos) instanceof SwissArmyInterfaceBlockEntity machine) {
            machine.dropAllContents();
        }
        // The base removal takes the block entity away, so dropping has to come before it.
        super.onRemove(state, level, blockPos, newState, movedByPiston);
    }
}
