/*
 * Places a generator whose inventory and work live in KittyGeneratorBlockEntity. A click on the
 * server opens that block entity as a menu and adds the block position to the menu-open data.
 * Ticking happens only on the server. When the block is replaced by a different block, the
 * inventory drops before the base removal.
 */
package com.selbetra.gugs.block;

import com.selbetra.gugs.blockentity.KittyGeneratorBlockEntity;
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

public final class KittyGeneratorBlock extends BaseEntityBlock {
    public static final MapCodec<KittyGeneratorBlock> CODEC = simpleCodec(KittyGeneratorBlock::new);

    public KittyGeneratorBlock(BlockBehaviour.Properties properties) {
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
        return new KittyGeneratorBlockEntity(blockPos, blockState);
    }

    /**
     * The block position goes into the menu-open data; KittyGeneratorMenu reads it on the client.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos blockPos, Player player, BlockHitResult hitResult) {
        // Only the server opens the menu, and only for a ServerPlayer and a generator block entity
        // at this position.
        if (!level.isClientSide()
                && level.getBlockEntity(blockPos) instanceof KittyGeneratorBlockEntity generator
                && player instanceof ServerPlayer serverPlayer) {
            // The lambda writes the position into the extra buffer sent with the open request, so
            // the client menu is built from that buffer.
            serverPlayer.openMenu(generator, buffer -> buffer.writeBlockPos(blockPos));
        }
        // The click counts as handled on both sides even when no menu opened.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState blockState, BlockEntityType<T> blockEntityType) {
        // The client gets no ticker. The server ticker applies only when the type matches
        // KITTY_GENERATOR, and otherwise createTickerHelper returns null.
        return level.isClientSide() ? null
                : createTickerHelper(blockEntityType, ModBlockEntities.KITTY_GENERATOR.get(), KittyGeneratorBlockEntity::serverTick);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos blockPos, BlockState newState, boolean movedByPiston) {
        // A state change that keeps this block leaves the inventory in place; only a different
        // block triggers the drop.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(blockPos) instanceof KittyGeneratorBlockEntity generator) {
            generator.dropInventoryContents();
        }
        // The base removal takes the block entity away, so the drop has to run first.
        super.onRemove(state, level, blockPos, newState, movedByPiston);
    }
}
