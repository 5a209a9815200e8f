/*
 * Exposes an endless supply of Swiss army ingots through a one-slot item handler. Every read and
 * every extract builds a fresh stack, nothing is stored, and insertion is always refused. The
 * block entity shares one stateless handler across all of its faces.
 */
package com.selbetra.gugs.blockentity;

import com.selbetra.gugs.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;

import org.jetbrains.annotations.Nullable;

public final class SwissArmyCrateBlockEntity extends BlockEntity {
    private final IItemHandler itemHandler = new InfiniteSwissArmyIngotHandler();

    public SwissArmyCrateBlockEntity(BlockPos blockPos, BlockState blockState) {
        super(ModBlockEntities.SWISS_ARMY_CRATE.get(), blockPos, blockState);
    }

    /**
     * A null side, meaning a query not tied to a face, gets no handler, while any real face gets
     * the shared one.
     */
    @Nullable
    public IItemHandler getItemHandlerForSide(@Nullable Direction side) {
        if (side == null) {
            return null;
        }
        return itemHandler;
    }

    private static final class InfiniteSwissArmyIngotHandler implements IItemHandler {
        private static final int SLOT = 0;
        private static final int SLOT_COUNT = 1;

        @Override
        public int getSlots() {
            return SLOT_COUNT;
        }

        /**
         * Reports a full stack on every call, for example 64 ingots if the item stacks to 64, and
         * the count never shrinks.
         */
        @Override
        public ItemStack getStackInSlot(int slot) {
            if (slot != SLOT) {
                return ItemStack.EMPTY;
            }
            ItemStack stack = new ItemStack(ModItems.SWISS_ARMY_INGOT.get());
            return stack.copyWithCount(stack.getMaxStackSize());
        }

        /**
         * Returning the input unchanged tells callers that nothing was accepted.
         */
        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            return stack;
        }

        /**
         * The simulate flag is ignored because extraction never depletes anything. A request for
         * 100 with a max stack of 64 yields 64, and zero or negative amounts yield an empty stack.
         */
        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            if (slot != SLOT || amount <= 0) {
                return ItemStack.EMPTY;
            }
            ItemStack stack = new ItemStack(ModItems.SWISS_ARMY_INGOT.get());
            int extractedAmount = Math.min(amount, stack.getMaxStackSize());
            return stack.copyWithCount(extractedAmount);
        }

        @Override
        public int getSlotLimit(int slot) {
            if (slot != SLOT) {
                return 0;
            }
            // Uses the item's default max stack size, which matches the full stack that
            // getStackInSlot reports.
            return ModItems.SWISS_ARMY_INGOT.get().getDefaultMaxStackSize();
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return false;
        }
    }
}
