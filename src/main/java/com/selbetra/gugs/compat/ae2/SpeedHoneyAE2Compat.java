/*
 * Runs extra AE2 grid ticks for the block at one position. findTickableTarget locates the first
 * grid node on the block entity's host that exposes an IGridTickable service. accelerate then
 * calls tickingRequest once per requested tick. Before each call it checks that the same block
 * entity and tickable are still in place, that the node is active, and that the caller's budget
 * grants another tick. The result counts the calls made and marks idle when the node went inactive
 * or AE2 answered SLEEP.
 */
package com.selbetra.gugs.compat.ae2;

import appeng.api.networking.GridHelper;
import appeng.api.networking.IGridNode;
import appeng.api.networking.IInWorldGridNodeHost;
import appeng.api.networking.ticking.IGridTickable;
import appeng.api.networking.ticking.TickRateModulation;

import com.selbetra.gugs.compat.SpeedHoneyCompat;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.SectionPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class SpeedHoneyAE2Compat {
    private SpeedHoneyAE2Compat() {
    }

    /**
     * Does the full lookup and discards the target, so it costs as much as the start of
     * accelerate.
     */
    public static boolean hasTickable(ServerLevel level, BlockPos pos) {
        return findTickableTarget(level, pos) != null;
    }

    public static SpeedHoneyCompat.Ae2AccelerationResult accelerate(ServerLevel level, BlockPos pos,
            int requestedExtraTicks, BooleanSupplier budgetClaim) {
        TickableTarget tickableTarget = findTickableTarget(level, pos);
        if (tickableTarget == null) {
            return SpeedHoneyCompat.Ae2AccelerationResult.NOT_HANDLED;
        }

        // A found target with no ticks requested still reports handled, with zero invocations.
        if (requestedExtraTicks <= 0) {
            return new SpeedHoneyCompat.Ae2AccelerationResult(true, 0, false);
        }

        // An inactive node is reported as idle without claiming any budget.
        if (!tickableTarget.node().isActive()) {
            return new SpeedHoneyCompat.Ae2AccelerationResult(true, 0, true);
        }

        int invocations = 0;
        boolean idle = false;

        // Example: with 5 requested ticks and a budget that grants 3, the loop makes 3 calls and
        // stops at the fourth claim. It returns invocations 3, with idle false unless one of the
        // calls returned SLEEP.
        for (int index = 0; index < requestedExtraTicks; index++) {
            if (!isTargetStillValid(level, pos, tickableTarget)) {
                break;
            }

            if (!tickableTarget.node().isActive()) {
                idle = true;
                break;
            }

            // Budget is claimed only after the validity and activity checks pass, so a failed
            // check never spends budget. Each true claim is followed by exactly one
            // tickingRequest.
            if (!budgetClaim.getAsBoolean()) {
                break;
            }

            // Passes 1 as the ticks since the last call, so each invocation stands for a single
            // tick.
            TickRateModulation modulation = tickableTarget.tickable().tickingRequest(tickableTarget.node(), 1);
            invocations++;

            if (modulation == TickRateModulation.SLEEP) {
                idle = true;
                break;
            }
        }

        return new SpeedHoneyCompat.Ae2AccelerationResult(true, invocations, idle);
    }

    private static TickableTarget findTickableTarget(ServerLevel level, BlockPos pos) {
        // Positions in chunks that are not loaded yield no target.
        if (!level.hasChunk(SectionPos.blockToSectionCoord(pos.getX()), SectionPos.blockToSectionCoord(pos.getZ()))) {
            return null;
        }

        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity == null || blockEntity.isRemoved()) {
            return null;
        }

        IInWorldGridNodeHost host = GridHelper.getNodeHost(level, pos);
        if (host == null) {
            return null;
        }

        // An identity set is used because a host can return the same node for several sides. Each
        // distinct node is inspected once, and the first one with a tickable service, in
        // Direction.values() order, is chosen.
        Set<IGridNode> checked = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Direction direction : Direction.values()) {
            IGridNode candidateNode = host.getGridNode(direction);
            if (candidateNode == null || !checked.add(candidateNode)) {
                continue;
            }

            IGridTickable candidateTickable = candidateNode.getService(IGridTickable.class);
            if (candidateTickable != null) {
                return new TickableTarget(blockEntity, candidateNode, candidateTickable);
            }
        }

        return null;
    }

    private static boolean isTargetStillValid(ServerLevel level, BlockPos pos, TickableTarget target) {
        // The target is stale if its block entity was removed or replaced at this position.
        if (target.blockEntity().isRemoved() || level.getBlockEntity(pos) != target.blockEntity()) {
            return false;
        }

        // An IllegalStateException from the service lookup is treated as an invalid target, which
        // ends the tick loop.
        try {
            IGridTickable currentTickable = target.node().getService(IGridTickable.class);
            return currentTickable == target.tickable();
        } catch (IllegalStateException ignored) {
            return false;
        }
    }

    private record TickableTarget(BlockEntity blockEntity, IGridNode node, IGridTickable tickable) {
    }
}
