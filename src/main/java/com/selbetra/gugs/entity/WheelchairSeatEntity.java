/*
 * A seat entity that holds one eligible rider on a wheelchair block at a stored position. It
 * cannot be damaged, attacked, picked, collided with or rendered. On each server tick it moves
 * itself to the block's seat anchor and turns the rider to face the block's FACING direction. It
 * removes itself when the block is no longer a wheelchair, when it has no rider, or when the rider
 * dies, is removed or stops being eligible. The block position is the state everything depends on:
 * setWheelchairPos sets it, and it is saved to NBT and read back on load.
 */
package com.selbetra.gugs.entity;

import com.selbetra.gugs.block.ModBlocks;
import com.selbetra.gugs.block.WheelchairBlock;
import com.selbetra.gugs.feature.wheelchair.WheelchairEntityEligibility;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class WheelchairSeatEntity extends Entity {
  /**
   * NBT key for the wheelchair position, stored as a packed long.
   */
  private static final String WHEELCHAIR_POS_TAG = "WheelchairPos";

  /**
   * Null until setWheelchairPos or a load sets it; a null value makes the first server tick
   * discard the seat.
   */
  private BlockPos wheelchairPos;

  public WheelchairSeatEntity(EntityType<? extends WheelchairSeatEntity> entityType, Level level) {
    super(entityType, level);
    this.noPhysics = true;
    this.setNoGravity(true);
    this.setInvulnerable(true);
  }

  @Override
  protected void defineSynchedData(SynchedEntityData.Builder builder) {
  }

  @Override
  public void tick() {
    super.tick();
    // The constructor's physics flags are applied again every tick, and velocity and fall distance
    // are reset, so the seat never drifts from its anchor.
    this.noPhysics = true;
    this.setNoGravity(true);
    this.setDeltaMovement(Vec3.ZERO);
    this.fallDistance = 0.0F;

    // Validation, removal and rider alignment run only on the server; the client only runs the
    // base tick and the resets above.
    if (!(this.level() instanceof ServerLevel)) {
      return;
    }

    // The block is checked before the rider, so a broken wheelchair dismounts its rider before the
    // seat is removed.
    if (!this.isWheelchairValid()) {
      this.ejectPassengers();
      this.discard();
      return;
    }

    // The anchor is worked out again from the current block state each tick, so the seat follows
    // any change in that state.
    this.moveToSeatAnchor();

    Entity occupant = this.getFirstPassenger();
    // A seat that has no passenger when a server tick runs is removed at once.
    if (occupant == null) {
      this.discard();
      return;
    }

    if (!occupant.isAlive() || occupant.isRemoved() || !WheelchairEntityEligibility.isEligiblePassenger(occupant)) {
      this.ejectPassengers();
      this.discard();
      return;
    }

    this.alignPassenger(occupant);
  }

  public void setWheelchairPos(BlockPos wheelchairPos) {
    // The position is stored immutable, so a mutable position passed in cannot later move the
    // seat's target; null clears the target.
    this.wheelchairPos = wheelchairPos == null ? null : wheelchairPos.immutable();
    this.moveToSeatAnchor();
  }

  public BlockPos getWheelchairPos() {
    return this.wheelchairPos;
  }

  public Entity getOccupant() {
    return this.getFirstPassenger();
  }

  public boolean hasOccupant() {
    return this.getFirstPassenger() != null;
  }

  /**
   * Returns false whenever no position is stored, even if pos is also null.
   */
  public boolean belongsTo(BlockPos pos) {
    return this.wheelchairPos != null && this.wheelchairPos.equals(pos);
  }

  /**
   * Does nothing unless the stored position holds a wheelchair with a FACING property. The yaw
   * comes from Direction.toYRot, so SOUTH gives 0 and NORTH gives 180.
   */
  public void alignPassenger(Entity passenger) {
    if (this.wheelchairPos == null) {
      return;
    }

    BlockState state = this.level().getBlockState(this.wheelchairPos);
    if (!state.is(ModBlocks.WHEELCHAIR.get()) || !state.hasProperty(WheelchairBlock.FACING)) {
      return;
    }

    float yaw = state.getValue(WheelchairBlock.FACING).toYRot();
    this.lockPassengerRotation(passenger, yaw);
  }

  /**
   * Checks only the block type; a wheelchair without FACING still counts as valid, and only
   * alignment is skipped.
   */
  private boolean isWheelchairValid() {
    if (this.wheelchairPos == null) {
      return false;
    }

    BlockState state = this.level().getBlockState(this.wheelchairPos);
    return state.is(ModBlocks.WHEELCHAIR.get());
  }

  /**
   * Leaves the seat where it is when no position is stored or the block there is not a wheelchair.
   */
  private void moveToSeatAnchor() {
    if (this.wheelchairPos == null) {
      return;
    }

    BlockState state = this.level().getBlockState(this.wheelchairPos);
    if (!state.is(ModBlocks.WHEELCHAIR.get())) {
      return;
    }

    Vec3 anchor = WheelchairBlock.getSeatAnchor(this.wheelchairPos, state);
    this.setPos(anchor.x, anchor.y, anchor.z);
  }

  @Override
  protected void positionRider(Entity passenger, Entity.MoveFunction moveFunction) {
    // The base method places the rider first; the yaw lock below then overrides which way the
    // rider faces.
    super.positionRider(passenger, moveFunction);
    if (!this.hasPassenger(passenger)) {
      return;
    }

    // When no position is stored, the block the seat stands in is used instead. Rotation then
    // still locks as long as the seat sits inside the wheelchair block.
    BlockPos effectiveWheelchairPos = this.wheelchairPos != null ? this.wheelchairPos : this.blockPosition();
    BlockState state = this.level().getBlockState(effectiveWheelchairPos);
    if (!state.is(ModBlocks.WHEELCHAIR.get()) || !state.hasProperty(WheelchairBlock.FACING)) {
      return;
    }

    float yaw = state.getValue(WheelchairBlock.FACING).toYRot();
    this.lockPassengerRotation(passenger, yaw);
  }

  private void lockPassengerRotation(Entity passenger, float yaw) {
    // The seat itself also takes the yaw. Players get only their body rotation set, so their head
    // and view stay free. Other entities have their yaw, head and body all forced. yBodyRotO is
    // set as well, so the body does not swing in from its previous angle.
    this.setYRot(yaw);
    if (passenger instanceof Player player) {
      player.setYBodyRot(yaw);
      player.yBodyRotO = yaw;
      return;
    }

    passenger.setYRot(yaw);
    passenger.setYHeadRot(yaw);
    if (passenger instanceof LivingEntity livingEntity) {
      livingEntity.setYBodyRot(yaw);
      livingEntity.yBodyRotO = yaw;
    }
  }

  @Override
  protected boolean canAddPassenger(Entity passenger) {
    // Accepts a passenger only while the seat is empty, so it never holds more than one, and only
    // if that passenger is eligible.
    return this.getPassengers().isEmpty() && WheelchairEntityEligibility.isEligiblePassenger(passenger);
  }

  @Override
  protected void readAdditionalSaveData(CompoundTag tag) {
    // When the tag is missing the position stays null, and the seat discards itself on its first
    // server tick.
    if (tag.contains(WHEELCHAIR_POS_TAG)) {
      this.wheelchairPos = BlockPos.of(tag.getLong(WHEELCHAIR_POS_TAG));
    }
  }

  @Override
  protected void addAdditionalSaveData(CompoundTag tag) {
    if (this.wheelchairPos != null) {
      tag.putLong(WHEELCHAIR_POS_TAG, this.wheelchairPos.asLong());
    }
  }

  /**
   * This override and the four below make the seat impossible to damage, attack, pick, collide
   * with, or render at any distance.
   */
  @Override
  public boolean hurt(DamageSource source, float amount) {
    return false;
  }

  @Override
  public boolean isAttackable() {
    return false;
  }

  @Override
  public boolean isPickable() {
    return false;
  }

  @Override
  public boolean canCollideWith(Entity entity) {
    return false;
  }

  @Override
  public boolean shouldRenderAtSqrDistance(double distance) {
    return false;
  }
}
