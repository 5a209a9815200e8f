/*
 * Acts as an endless energy source: the four horizontal faces expose the shared
 * CreativeEnergyStorage, and each server tick passes the position to
 * BatteryEnergyTransfer.pushCreative to send energy outward.
 */
package com.selbetra.gugs.blockentity;

import com.selbetra.gugs.battery.BatteryEnergyTransfer;
import com.selbetra.gugs.energy.CreativeEnergyStorage;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.IEnergyStorage;

public class CreativeBatteryBlockEntity extends BlockEntity {

    public CreativeBatteryBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CREATIVE_BATTERY.get(), pos, state);
    }

    public IEnergyStorage getEnergyStorageForSide(Direction side) {
        // A null side and the up and down faces get no storage.
        if (side == null || !side.getAxis().isHorizontal()) {
            return null;
        }

        return CreativeEnergyStorage.INSTANCE;
    }

    public static void serverTick(
            Level level,
            BlockPos pos,
            BlockState state,
            CreativeBatteryBlockEntity blockEntity
    ) {
        // The pattern match supplies the ServerLevel that pushCreative needs; on any other level
        // the tick does nothing.
        if (level instanceof ServerLevel serverLevel) {
            BatteryEnergyTransfer.pushCreative(serverLevel, pos);
        }
    }
}
