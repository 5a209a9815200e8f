/*
 * Places a generator block whose block entity holds a fluid tank and opens a menu. Right-clicking
 * with a fluid container fills or drains that tank on the server and then syncs the block entity
 * to clients. An empty-hand use opens the menu with the block position attached, and a server-only
 * ticker drives the block entity's work. When the block is replaced by a different one, its output
 * contents are dropped before the base removal runs.
 */
package com.selbetra.gugs.block;

import com.selbetra.gugs.blockentity.AutoGeneratorBlockEntity;
import com.selbetra.gugs.blockentity.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.fluids.FluidUtil;

import org.jetbrains.annotations.Nullable;

public final class AutoGeneratorBlock extends BaseEntityBlock {
    public static final MapCodec<AutoGeneratorBlock> CODEC = simpleCodec(AutoGeneratorBlock::new);

    public AutoGeneratorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    @Nullable
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState();
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // BaseEntityBlock renders nothing by default; MODEL makes the block model draw.
        return RenderShape.MODEL;
    }

    @Override
    @Nullable
    public BlockEntity newBlockEntity(BlockPos blockPos, BlockState blockState) {
        return new AutoGeneratorBlockEntity(blockPos, blockState);
    }

    @Override
    protected ItemInteractionResult useItemOn(
        ItemStack stack,
        BlockState state,
        Level level,
        BlockPos blockPos,
        Player player,
        InteractionHand hand,
        BlockHitResult hitResult
    ) {
        // Items without a fluid handler fall through to the normal block use, so an ordinary item
        // behaves like an empty hand and reaches the menu.
        if (FluidUtil.getFluidHandler(stack).isEmpty()) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }

        // The client reports success without touching the tank, so the arm swings while the server
        // performs the real transfer.
        if (level.isClientSide()) {
            return ItemInteractionResult.SUCCESS;
        }

        if (level.getBlockEntity(blockPos) instanceof AutoGeneratorBlockEntity autoGenerator) {
            // interactWithFluidHandler fills or empties depending on the held container and
            // returns false when nothing moved; that case passes on to the default use instead of
            // consuming the click.
            boolean transferred = FluidUtil.interactWithFluidHandler(player, hand, autoGenerator.getFluidTank());
            if (!transferred) {
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            }
            // Sync runs only after a real transfer, so the client's copy of the tank matches the
            // new amount.
            autoGenerator.syncToClient();
            return ItemInteractionResult.SUCCESS;
        }

        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos blockPos, Player player, BlockHitResult hitResult) {
        if (!level.isClientSide()) {
            // The block position written to the buffer travels with the menu-open request, so the
            // client side can locate this same block.
            if (level.getBlockEntity(blockPos) instanceof AutoGeneratorBlockEntity autoGenerator && player instanceof ServerPlayer serverPlayer) {
                serverPlayer.openMenu(autoGenerator, buffer -> buffer.writeBlockPos(blockPos));
            }
        }

        // sidedSuccess gives SUCCESS on the client, which swings the arm, and CONSUME on the
        // server.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState blockState, BlockEntityType<T> blockEntityType) {
        // No ticker is returned on the client, so the generator's work runs only in serverTick.
        if (level.isClientSide()) {
            return null;
        }

        // createTickerHelper returns null unless the type is AUTO_GENERATOR.
        return createTickerHelper(
            blockEntityType,
            ModBlockEntities.AUTO_GENERATOR.get(),
            AutoGeneratorBlockEntity::serverTick
        );
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos blockPos, BlockState newState, boolean movedByPiston) {
        // Only a change to a different block counts as removal; a state change of the same block
        // keeps the entity and its contents.
        if (!state.is(newState.getBlock())) {
            if (level.getBlockEntity(blockPos) instanceof AutoGeneratorBlockEntity autoGenerator) {
                autoGenerator.dropOutputContents();
            }
        }

        // super runs last because the base removal discards the block entity that
        // dropOutputContents reads from.
        super.onRemove(state, level, blockPos, newState, movedByPiston);
    }
}
