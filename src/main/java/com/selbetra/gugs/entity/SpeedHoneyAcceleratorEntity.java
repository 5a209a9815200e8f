/*
 * Runs extra block-entity ticks at the entity's own block position for a countdown of server
 * ticks, asking each tick for the multiplier minus one extra ticks. On its first server tick it
 * confirms its registration with SpeedHoneyAccelerationManager, and it discards itself if it has
 * no owner or the registration is not confirmed. After that, each tick checks the countdown, waits
 * while the chunk is unloaded, and validates the target's type and blacklist tag. It then tries
 * the AE2 compatibility path, or else claims extra ticks from the manager, which may grant fewer
 * than requested, and runs the block's own ticker. A destroying removal unregisters the entity
 * from the manager.
 */
package com.selbetra.gugs.entity;

import com.selbetra.gugs.GMCsUsefulGadgets;
import com.selbetra.gugs.compat.SpeedHoneyCompat;
import com.selbetra.gugs.speedhoney.SpeedHoneyAccelerationManager;
import com.selbetra.gugs.tag.ModBlockEntityTypeTags;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Accelerates the block entity at its own position by running extra ticks for a limited duration. The
 * entity shows its multiplier as a name tag and stops itself when the target changes or disappears.
 */
public class SpeedHoneyAcceleratorEntity extends Entity {
    private static final String OWNER_TAG = "Owner";
    private static final String TARGET_TYPE_TAG = "TargetType";
    private static final String MULTIPLIER_TAG = "Multiplier";
    private static final String TICKS_REMAINING_TAG = "TicksRemaining";
    private static final EntityDataAccessor<Integer> MULTIPLIER =
            SynchedEntityData.defineId(SpeedHoneyAcceleratorEntity.class, EntityDataSerializers.INT);

    /**
     * A null owner makes the first registration check discard the entity.
     */
    private UUID ownerUuid;
    /**
     * Registry id of the block entity type expected at this position; if it is null or does not
     * match, the entity is discarded.
     */
    private ResourceLocation targetTypeId;
    /**
     * Decremented only on ticks that reach the acceleration step, so ticks spent waiting in an
     * unloaded chunk do not use up the duration.
     */
    private int ticksRemaining;
    /**
     * This flag is not saved, so after a reload the registration is confirmed again on the first
     * server tick.
     */
    private boolean registrationChecked;

    public SpeedHoneyAcceleratorEntity(
            EntityType<? extends SpeedHoneyAcceleratorEntity> entityType,
            Level level
    ) {
        super(entityType, level);
        this.noPhysics = true;
        this.noCulling = true;
        this.setNoGravity(true);
        // The label matches the default multiplier of 2 until setMultiplier or loading replaces
        // it.
        this.setCustomName(Component.literal("2x"));
        this.setCustomNameVisible(true);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(MULTIPLIER, 2);
    }

    @Override
    public void tick() {
        super.tick();
        // This runs on both sides; it rebuilds the label from the synced multiplier if the custom
        // name was cleared.
        if (this.getCustomName() == null) {
            this.setCustomName(Component.literal(this.getMultiplier() + "x"));
            this.setCustomNameVisible(true);
        }

        if (!(this.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        if (!this.checkRegistration(serverLevel)) {
            return;
        }
        // A count of zero, for example from a save without TicksRemaining, discards the entity at
        // once.
        if (this.ticksRemaining <= 0) {
            this.discard();
            return;
        }

        BlockPos targetPos = this.blockPosition();
        // blockToSectionCoord shifts a block coordinate right by 4 (x = 37 gives chunk 2). While
        // that chunk is not loaded, the tick does nothing and the countdown does not advance.
        if (!serverLevel.hasChunk(SectionPos.blockToSectionCoord(targetPos.getX()), SectionPos.blockToSectionCoord(targetPos.getZ()))) {
            return;
        }

        BlockEntity blockEntity = serverLevel.getBlockEntity(targetPos);
        if (!this.isValidTarget(blockEntity)) {
            discard();
            return;
        }

        BlockState originalState = serverLevel.getBlockState(targetPos);
        // For example, a multiplier of 5 requests 4 extra ticks. The max guards against a
        // multiplier below 1.
        int requestedExtraTicks = Math.max(0, getMultiplier() - 1);
        try {
            // The AE2 path gets a callback that claims one tick at a time from the manager and
            // reports whether that tick was granted.
            SpeedHoneyCompat.Ae2AccelerationResult ae2Result = SpeedHoneyCompat.accelerateAe2(
                    serverLevel, targetPos, requestedExtraTicks,
                    () -> SpeedHoneyAccelerationManager.claimExtraTicks(serverLevel.getServer(), 1) == 1
            );
            // When the AE2 path handled the target, the ordinary ticker is skipped but the
            // duration still counts down.
            if (ae2Result.handled()) {
                finishDurationTick();
                return;
            }

            BlockEntityTicker<BlockEntity> ticker = getTicker(serverLevel, originalState, blockEntity);
            // A block with no ticker for this type cannot be accelerated, so the entity stops.
            if (ticker == null) {
                discard();
                return;
            }

            int grantedExtraTicks = SpeedHoneyAccelerationManager.claimExtraTicks(
                    serverLevel.getServer(), requestedExtraTicks);
            executeOrdinaryTicks(serverLevel, targetPos, originalState, blockEntity, ticker, grantedExtraTicks);
        } catch (RuntimeException exception) {
            // A faulting target stops the accelerator instead of propagating the exception.
            GMCsUsefulGadgets.LOGGER.error(
                    "Stopped Speed Honey acceleration at {} because the target threw an exception",
                    targetPos, exception);
            discard();
            return;
        }
        finishDurationTick();
    }

    /**
     * The body runs at most once per loaded instance. The flag is set before the checks, and a
     * failed check discards the entity, so the check is not retried.
     */
    private boolean checkRegistration(ServerLevel serverLevel) {
        if (this.registrationChecked) {
            return true;
        }
        this.registrationChecked = true;

        if (this.ownerUuid == null) {
            this.discard();
            return false;
        }

        boolean registered = SpeedHoneyAccelerationManager.get(serverLevel.getServer())
                .confirmRegistration(this.getUUID(), this.ownerUuid, serverLevel.dimension(), this.blockPosition());
        if (!registered) {
            this.discard();
            return false;
        }
        return true;
    }

    private void executeOrdinaryTicks(
            ServerLevel serverLevel,
            BlockPos targetPos,
            BlockState originalState,
            BlockEntity blockEntity,
            BlockEntityTicker<BlockEntity> ticker,
            int grantedExtraTicks
    ) {
        // The target is checked again before every extra tick, because the ticker itself may
        // remove or replace the block entity or the block. If that happens, the remaining granted
        // ticks are dropped and the entity is discarded. Only the Block is compared, so a change
        // of state properties is allowed, and the ticker is given the current state.
        for (int index = 0; index < grantedExtraTicks; index++) {
            if (blockEntity.isRemoved() || serverLevel.getBlockEntity(targetPos) != blockEntity) {
                this.discard();
                return;
            }
            BlockState currentState = serverLevel.getBlockState(targetPos);
            if (currentState.getBlock() != originalState.getBlock()) {
                this.discard();
                return;
            }
            ticker.tick(serverLevel, targetPos, currentState, blockEntity);
        }
    }

    /**
     * The decrement is skipped if the entity was already discarded during this tick's work.
     */
    private void finishDurationTick() {
        if (this.isRemoved()) {
            return;
        }

        this.ticksRemaining--;
        if (this.ticksRemaining <= 0) {
            this.discard();
        }
    }

    private boolean isValidTarget(BlockEntity blockEntity) {
        if (blockEntity == null || blockEntity.isRemoved()) {
            return false;
        }

        ResourceLocation currentTypeId = BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(blockEntity.getType());
        if (this.targetTypeId == null || !this.targetTypeId.equals(currentTypeId)) {
            return false;
        }

        // Block entity types in the blacklist tag are never accelerated, even when the type id
        // matches.
        return !BuiltInRegistries.BLOCK_ENTITY_TYPE.wrapAsHolder(blockEntity.getType()).is(ModBlockEntityTypeTags.SPEED_HONEY_BOTTLE_BLACKLIST);
    }

    private static BlockEntityTicker<BlockEntity> getTicker(
            ServerLevel level,
            BlockState state,
            BlockEntity blockEntity
    ) {
        // The raw type lets a BlockEntityType<?> be passed where getTicker expects one whose type
        // parameter matches the ticker.
        @SuppressWarnings({"rawtypes", "unchecked"})
        BlockEntityType rawBlockEntityType = blockEntity.getType();
        return state.getTicker(level, rawBlockEntityType);
    }

    public UUID getOwnerUuid() {
        return this.ownerUuid;
    }

    public boolean isOwnedBy(UUID uuid) {
        // A null owner never matches, and neither does a null argument.
        return this.ownerUuid != null && this.ownerUuid.equals(uuid);
    }

    public void setOwnerUuid(UUID ownerUuid) {
        this.ownerUuid = ownerUuid;
    }

    public ResourceLocation getTargetTypeId() {
        return this.targetTypeId;
    }

    public void setTargetTypeId(ResourceLocation targetTypeId) {
        this.targetTypeId = targetTypeId;
    }

    public int getMultiplier() {
        return this.entityData.get(MULTIPLIER);
    }

    public void setMultiplier(int multiplier) {
        // Values below 2 are raised to 2 (1 becomes 2), and the name tag is refreshed to match.
        int safeMultiplier = Math.max(2, multiplier);
        this.entityData.set(MULTIPLIER, safeMultiplier);
        this.setCustomName(Component.literal(safeMultiplier + "x"));
        this.setCustomNameVisible(true);
    }

    public int getTicksRemaining() {
        return this.ticksRemaining;
    }

    public void setTicksRemaining(int ticksRemaining) {
        // A negative count is stored as 0, which discards the entity on its next server tick once
        // registration passes.
        this.ticksRemaining = Math.max(0, ticksRemaining);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.hasUUID(OWNER_TAG)) {
            this.ownerUuid = tag.getUUID(OWNER_TAG);
        }
        if (tag.contains(TARGET_TYPE_TAG)) {
            // tryParse gives null for a malformed id, which then fails isValidTarget.
            this.targetTypeId = ResourceLocation.tryParse(tag.getString(TARGET_TYPE_TAG));
        }
        // A missing multiplier reads as 0 and becomes 2.
        this.setMultiplier(Math.max(2, tag.getInt(MULTIPLIER_TAG)));
        this.setTicksRemaining(tag.getInt(TICKS_REMAINING_TAG));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        if (this.ownerUuid != null) {
            tag.putUUID(OWNER_TAG, this.ownerUuid);
        }
        if (this.targetTypeId != null) {
            tag.putString(TARGET_TYPE_TAG, this.targetTypeId.toString());
        }
        tag.putInt(MULTIPLIER_TAG, this.getMultiplier());
        tag.putInt(TICKS_REMAINING_TAG, this.ticksRemaining);
    }

    @Override
    public void remove(RemovalReason reason) {
        // Only destroying removals, such as being killed or discarded, unregister the entity;
        // unloading with the chunk keeps the manager's entry.
        if (!this.level().isClientSide() && reason.shouldDestroy()) {
            SpeedHoneyAccelerationManager.get(this.level().getServer()).unregister(this.getUUID());
        }
        super.remove(reason);
    }

    /**
     * The entity cannot be attacked, targeted or collided with, so players cannot hit or bump into
     * it.
     */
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
}
