/*
 * Serves as the single block class for both the infinite water tank and the infinite lava tank. A
 * right-click with a fluid container runs a server-side transfer against the block entity's
 * infinite handler. getInfiniteFluid tells which fluid a given state provides by checking which
 * registered block it belongs to.
 */
package com.selbetra.gugs.block;

import com.selbetra.gugs.blockentity.InfiniteFluidTankBlockEntity;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.fluids.FluidUtil;

import org.jetbrains.annotations.Nullable;

public final class InfiniteFluidTankBlock extends BaseEntityBlock {
    public static final MapCodec<InfiniteFluidTankBlock> CODEC = simpleCodec(InfiniteFluidTankBlock::new);

    public InfiniteFluidTankBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    @Nullable
    public BlockEntity newBlockEntity(BlockPos blockPos, BlockState blockState) {
        return new InfiniteFluidTankBlockEntity(blockPos, blockState);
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
        // Items that are not fluid containers fall through to the normal block use.
        if (FluidUtil.getFluidHandler(stack).isEmpty()) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }

        // The client answers success early; the transfer itself happens only on the server.
        if (level.isClientSide()) {
            return ItemInteractionResult.SUCCESS;
        }

        if (level.getBlockEntity(blockPos) instanceof InfiniteFluidTankBlockEntity tank) {
            // When nothing moves, the result passes to the default use instead of consuming the
            // click.
            boolean transferred = FluidUtil.interactWithFluidHandler(player, hand, tank.getInfiniteFluidHandler());
            if (!transferred) {
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            }
            return ItemInteractionResult.SUCCESS;
        }

        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    /**
     * One class backs both registered blocks, so the fluid comes from the block's identity:
     * INFINITE_WATER_TANK gives water, INFINITE_LAVA_TANK gives lava, and any other state gives
     * Fluids.EMPTY.
     */
    public static Fluid getInfiniteFluid(BlockState blockState) {
        if (blockState.is(ModBlocks.INFINITE_WATER_TANK.get())) {
            return Fluids.WATER;
        }
        if (blockState.is(ModBlocks.INFINITE_LAVA_TANK.get())) {
            return Fluids.LAVA;
        }
        return Fluids.EMPTY;
    }
}
