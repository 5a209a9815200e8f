/*
 * Keeps a dye color for a block and serves an item handler whose single slot endlessly yields
 * stacks of the ConcreteBoxContents item for that color. Color changes go through tryChangeColor,
 * which runs only on the server and is rate-limited by game time, or through restoreColor, which
 * skips and clears the cooldown. Both then call markUpdated to mark the entity dirty and resend
 * the color to clients. The color and cooldown tick persist in NBT, while the color alone travels
 * with the item as a data component.
 */
package com.selbetra.gugs.blockentity;

import com.selbetra.gugs.component.ModDataComponents;
import com.selbetra.gugs.feature.concretebox.ConcreteBoxContents;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;

import org.jetbrains.annotations.Nullable;

public final class ConcreteBoxBlockEntity extends BlockEntity {
    private static final String COLOR_TAG = "Color";
    private static final String NEXT_COLOR_CHANGE_TAG = "NextColorChangeTick";
    /**
     * Cooldown length in game ticks, which is one second at the normal tick rate.
     */
    private static final int COLOR_CHANGE_COOLDOWN = 20;
    /**
     * Serves both as the count the slot reports and as the cap on a single extraction.
     */
    private static final int STACK_SIZE = 64;

    private DyeColor color = DyeColor.WHITE;
    /**
     * Game tick before which tryChangeColor refuses; 0 means no wait.
     */
    private long nextColorChangeTick;
    private final IItemHandler itemHandler = new InfiniteConcreteHandler();

    public ConcreteBoxBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CONCRETE_BOX.get(), pos, state);
    }

    public DyeColor getColor() {
        return this.color;
    }

    public ItemStack createOutputStack(int count) {
        return ConcreteBoxContents.createStack(this.color, count);
    }

    /**
     * Skips the cooldown check and resets it, so the next tryChangeColor is allowed at once;
     * clients are only notified when this runs on the server.
     */
    public void restoreColor(DyeColor newColor) {
        this.color = newColor;
        this.nextColorChangeTick = 0L;
        this.markUpdated();
    }

    public boolean tryChangeColor(DyeColor newColor) {
        // A request for the current color returns false before the cooldown is touched, so
        // re-selecting the same color never starts a wait.
        if (this.level == null || this.level.isClientSide() || this.isRemoved() || newColor == this.color) {
            return false;
        }

        long gameTime = this.level.getGameTime();
        // Example: a change at tick 100 sets the next allowed tick to 120; a request at tick 119
        // fails and one at tick 120 succeeds.
        if (gameTime < this.nextColorChangeTick) {
            return false;
        }

        this.color = newColor;
        this.nextColorChangeTick = gameTime + COLOR_CHANGE_COOLDOWN;
        this.markUpdated();
        return true;
    }

    /**
     * Passing the same state as both old and new triggers client resync through getUpdatePacket
     * without altering the block state.
     */
    private void markUpdated() {
        this.setChanged();
        if (this.level != null && !this.level.isClientSide()) {
            BlockState state = this.getBlockState();
            this.level.sendBlockUpdated(this.worldPosition, state, state, Block.UPDATE_CLIENTS);
        }
    }

    @Nullable
    public IItemHandler getItemHandlerForSide(@Nullable Direction direction) {
        // A null direction gets no handler; each of the six faces shares the same handler
        // instance.
        return direction == null ? null : this.itemHandler;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt(COLOR_TAG, this.color.getId());
        tag.putLong(NEXT_COLOR_CHANGE_TAG, this.nextColorChangeTick);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        this.color = ConcreteBoxContents.normalizeColor(tag.getInt(COLOR_TAG));
        // A missing tag reads as 0, which leaves no cooldown pending.
        this.nextColorChangeTick = tag.getLong(NEXT_COLOR_CHANGE_TAG);
    }

    @Override
    protected void applyImplicitComponents(BlockEntity.DataComponentInput input) {
        super.applyImplicitComponents(input);
        Integer colorId = input.get(ModDataComponents.CONCRETE_BOX_COLOR.get());
        // An absent component resets the color to white rather than keeping the current one.
        this.color = colorId == null ? DyeColor.WHITE : ConcreteBoxContents.normalizeColor(colorId);
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder builder) {
        super.collectImplicitComponents(builder);
        builder.set(ModDataComponents.CONCRETE_BOX_COLOR.get(), this.color.getId());
    }

    @Override
    public void removeComponentsFromTag(CompoundTag tag) {
        super.removeComponentsFromTag(tag);
        // Strips the NBT copies so the item keeps the color only through the component and drops
        // the cooldown.
        tag.remove(COLOR_TAG);
        tag.remove(NEXT_COLOR_CHANGE_TAG);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Only the color is synced, so the cooldown stays server-side.
        CompoundTag tag = new CompoundTag();
        tag.putInt(COLOR_TAG, this.color.getId());
        return tag;
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /**
     * Holds no items: each read or extraction builds a fresh stack, so the slot never runs out and
     * simulate makes no difference.
     */
    private final class InfiniteConcreteHandler implements IItemHandler {
        @Override
        public int getSlots() {
            return 1;
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            if (slot != 0 || ConcreteBoxBlockEntity.this.isRemoved()) {
                return ItemStack.EMPTY;
            }
            return ConcreteBoxBlockEntity.this.createOutputStack(STACK_SIZE);
        }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            // Handing the whole stack back rejects every insertion.
            return stack;
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            if (slot != 0 || amount <= 0 || ConcreteBoxBlockEntity.this.isRemoved()) {
                return ItemStack.EMPTY;
            }
            // Example: a request for 100 yields 64 and a request for 10 yields 10.
            return ConcreteBoxBlockEntity.this.createOutputStack(Math.min(amount, STACK_SIZE));
        }

        @Override
        public int getSlotLimit(int slot) {
            return slot == 0 ? STACK_SIZE : 0;
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return false;
        }
    }
}
