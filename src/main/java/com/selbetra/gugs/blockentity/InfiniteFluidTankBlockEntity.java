/*
 * Exposes a single tank that can never be filled and never runs dry. Its fluid is read from the
 * block state through InfiniteFluidTankBlock.getInfiniteFluid on every call, so a state change
 * switches the fluid at once. One handler instance is served both to horizontal faces through
 * getFluidHandlerForSide and directly through getInfiniteFluidHandler.
 */
package com.selbetra.gugs.blockentity;

import com.selbetra.gugs.block.InfiniteFluidTankBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.jetbrains.annotations.Nullable;

public final class InfiniteFluidTankBlockEntity extends BlockEntity {
    private final IFluidHandler infiniteFluidHandler = new InfiniteFluidHandler();

    public InfiniteFluidTankBlockEntity(BlockPos blockPos, BlockState blockState) {
        super(ModBlockEntities.INFINITE_FLUID_TANK.get(), blockPos, blockState);
    }

    public IFluidHandler getInfiniteFluidHandler() {
        return this.infiniteFluidHandler;
    }

    @Nullable
    public IFluidHandler getFluidHandlerForSide(@Nullable Direction direction) {
        // Up, down and a null direction are refused; only the four horizontal faces connect.
        if (direction == null || direction.getAxis().isVertical()) {
            return null;
        }

        return this.infiniteFluidHandler;
    }

    private Fluid getInfiniteFluid() {
        return InfiniteFluidTankBlock.getInfiniteFluid(this.getBlockState());
    }

    private final class InfiniteFluidHandler implements IFluidHandler {
        @Override
        public int getTanks() {
            return 1;
        }

        @Override
        public FluidStack getFluidInTank(int tank) {
            // Any index other than 0 throws, matching the one tank reported by getTanks.
            validateTank(tank);

            Fluid fluid = InfiniteFluidTankBlockEntity.this.getInfiniteFluid();
            if (fluid == Fluids.EMPTY) {
                return FluidStack.EMPTY;
            }

            // Reports Integer.MAX_VALUE, equal to the capacity, so the tank always looks full.
            return new FluidStack(fluid, Integer.MAX_VALUE);
        }

        @Override
        public int getTankCapacity(int tank) {
            validateTank(tank);
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isFluidValid(int tank, FluidStack stack) {
            validateTank(tank);
            // Together with fill returning 0, this refuses every insertion.
            return false;
        }

        @Override
        public int fill(FluidStack resource, FluidAction action) {
            return 0;
        }

        @Override
        public FluidStack drain(FluidStack resource, FluidAction action) {
            // Empty or non-positive requests yield nothing.
            if (resource.isEmpty() || resource.getAmount() <= 0) {
                return FluidStack.EMPTY;
            }

            Fluid fluid = InfiniteFluidTankBlockEntity.this.getInfiniteFluid();
            // A request naming any other fluid gets nothing back.
            if (fluid == Fluids.EMPTY || resource.getFluid() != fluid) {
                return FluidStack.EMPTY;
            }

            // Returns exactly the requested amount whether simulating or executing, since no
            // stored amount is tracked; for example, a request for 1000 returns 1000 of the tank's
            // fluid.
            return new FluidStack(fluid, resource.getAmount());
        }

        @Override
        public FluidStack drain(int maxDrain, FluidAction action) {
            if (maxDrain <= 0) {
                return FluidStack.EMPTY;
            }

            Fluid fluid = InfiniteFluidTankBlockEntity.this.getInfiniteFluid();
            if (fluid == Fluids.EMPTY) {
                return FluidStack.EMPTY;
            }

            // Example: maxDrain 500 yields 500 of the fluid taken from the block state.
            return new FluidStack(fluid, maxDrain);
        }

        private static void validateTank(int tank) {
            if (tank != 0) {
                throw new IndexOutOfBoundsException("Tank " + tank + " not in valid range [0, 1)");
            }
        }
    }
}
