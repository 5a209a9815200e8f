// Stand-in of Minecraft's FallingBlockEntity: only what the mod and the host use; not the real code.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

// Falls with gravity; on landing it places its block where it stands if that space is empty, else drops it (dropItem).
public class FallingBlockEntity extends Entity {
    private BlockState blockState = Blocks.AIR.defaultBlockState();
    public boolean dropItem = true;
    public int time;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) { super(type, level); }
    public static FallingBlockEntity fall(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity e = new FallingBlockEntity(EntityType.FALLING_BLOCK, level);
        e.blockState = state;
        e.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        e.xo = e.getX(); e.yo = e.getY(); e.zo = e.getZ();
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        level.addFreshEntity(e);
        return e;
    }
    public BlockState getBlockState() { return blockState; }
    @Override protected double getDefaultGravity() { return 0.04; }

    @Override
    public void tick() {
        super.tick();
        time++;
        setDeltaMovement(getDeltaMovement().add(0, -getGravity(), 0));
        move(MoverType.SELF, getDeltaMovement());
        if (level().isClientSide) return;
        if (onGround()) {
            BlockPos pos = blockPosition();
            discard();
            // Places only into air; the game also places into replaceable blocks where the block
            // can survive, and drops it otherwise.
            if (level().getBlockState(pos).isAir()) level().setBlock(pos, blockState, 3);
            else if (dropItem) drop();
        } else if (time > 600) {
            if (dropItem) drop();
            discard();
        } else setDeltaMovement(getDeltaMovement().scale(0.98));
    }
    private void drop() {
        ItemEntity item = new ItemEntity(level(), getX(), getY(), getZ(), new ItemStack(blockState.getBlock()));
        item.setDefaultPickUpDelay();
        level().addFreshEntity(item);
    }
    @Override protected void defineSynchedData(SynchedEntityData.Builder b) {}
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // The block state is not saved, unlike the game, so a reloaded one falls as air.
        tag.putInt("Time", time);
        tag.putBoolean("DropItem", dropItem);
    }
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        time = tag.getInt("Time");
        if (tag.contains("DropItem")) dropItem = tag.getBoolean("DropItem");
    }
}
