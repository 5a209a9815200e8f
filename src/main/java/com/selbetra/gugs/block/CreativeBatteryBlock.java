/*
 * Pairs the shared battery block behaviour of AbstractBatteryBlock with a
 * CreativeBatteryBlockEntity and ticks that entity on the server only. The block adds no state
 * properties or interaction handling of its own.
 */
package com.selbetra.gugs.block;

import com.selbetra.gugs.blockentity.CreativeBatteryBlockEntity;
import com.selbetra.gugs.blockentity.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class CreativeBatteryBlock extends AbstractBatteryBlock {
    /**
     * The block needs its own codec so that codec() names this subclass rather than the abstract
     * parent.
     */
    public static final MapCodec<CreativeBatteryBlock> CODEC = simpleCodec(CreativeBatteryBlock::new);

    public CreativeBatteryBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CreativeBatteryBlockEntity(pos, state);
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
        // The client gets no ticker at all. On the server, createTickerHelper returns null unless
        // the requested type is CREATIVE_BATTERY.
        return level.isClientSide() ? null
                : createTickerHelper(blockEntityType, ModBlockEntities.CREATIVE_BATTERY.get(), CreativeBatteryBlockEntity::serverTick);
    }
}
