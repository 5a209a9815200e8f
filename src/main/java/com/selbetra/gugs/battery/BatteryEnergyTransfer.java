/*
 * Moves energy from a battery into neighbouring blocks' energy storage on the four horizontal
 * sides, found through the block energy capability. The ordinary push rotates which side is served
 * first and gives energy only while the source still holds some. For each side it simulates what
 * the target would take and what the source could give before committing either. The creative push
 * fills every receiving neighbour without drawing from any source.
 */
package com.selbetra.gugs.battery;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

public final class BatteryEnergyTransfer {
    /**
     * Up and down are never queried, so blocks above or below a battery get no energy from either
     * push.
     */
    private static final Direction[] OUTPUT_DIRECTIONS = {
            Direction.NORTH,
            Direction.EAST,
            Direction.SOUTH,
            Direction.WEST
    };

    private BatteryEnergyTransfer() {
    }

    public static void pushOrdinary(ServerLevel level, BlockPos sourcePos, IEnergyStorage source, int startingOffset) {
        for (int index = 0; index < OUTPUT_DIRECTIONS.length && source.getEnergyStored() > 0; index++) {
            // floorMod keeps the index in 0..3 even for negative offsets: an offset of -1 at index
            // 0 picks 3, WEST, and the loop goes on through NORTH, EAST, SOUTH.
            Direction direction = OUTPUT_DIRECTIONS[Math.floorMod(startingOffset + index, OUTPUT_DIRECTIONS.length)];
            IEnergyStorage target = level.getCapability(
                    Capabilities.EnergyStorage.BLOCK,
                    sourcePos.relative(direction),
                    direction.getOpposite()
            );
            if (target == null || !target.canReceive()) {
                continue;
            }

            int simulatedAccepted = target.receiveEnergy(source.getEnergyStored(), true);
            if (simulatedAccepted <= 0) {
                continue;
            }
            int extracted = source.extractEnergy(simulatedAccepted, true);
            if (extracted <= 0) {
                // If the source cannot give anything now, no later side can be served either, so
                // the loop stops early.
                return;
            }
            // The target commits first and the source then loses only what was actually accepted:
            // source 500, target offers 300, source can give 300, target takes 300, source loses
            // 300.
            int accepted = target.receiveEnergy(extracted, false);
            if (accepted > 0) {
                source.extractEnergy(accepted, false);
            }
        }
    }

    public static void pushCreative(ServerLevel level, BlockPos sourcePos) {
        for (Direction direction : OUTPUT_DIRECTIONS) {
            IEnergyStorage target = level.getCapability(
                    Capabilities.EnergyStorage.BLOCK,
                    sourcePos.relative(direction),
                    direction.getOpposite()
            );
            if (target == null || !target.canReceive()) {
                continue;
            }

            // Nothing is extracted here, so a creative battery never runs out.
            int simulatedAccepted = target.receiveEnergy(Integer.MAX_VALUE, true);
            if (simulatedAccepted > 0) {
                target.receiveEnergy(simulatedAccepted, false);
            }
        }
    }
}
