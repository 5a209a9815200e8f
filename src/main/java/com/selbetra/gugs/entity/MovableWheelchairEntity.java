/*
 * A rideable wheelchair entity. On the server it turns a driver's button bitmask into speed,
 * steering, jumps and water skimming, then moves and rams living entities in its path. On the
 * client it eases toward server positions and spins four wheels from the distance covered.
 * acceptInput stores buttons and a jump request, and tick consumes them in the order tickMovement,
 * firstImpact, strike. Whenever lastDriver changes, resetControls wipes the input and speed state,
 * and the only data saved is the carried item.
 */
package com.selbetra.gugs.entity;

import com.selbetra.gugs.Config;
import com.selbetra.gugs.feature.movablewheelchair.MovableWheelchairConfig;
import com.selbetra.gugs.feature.movablewheelchair.MovableWheelchairDamage;
import com.selbetra.gugs.feature.movablewheelchair.MovableWheelchairMotion;
import com.selbetra.gugs.item.ModItems;

import java.util.Objects;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.DismountHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.fluids.FluidType;

public final class MovableWheelchairEntity extends Entity {
    /**
     * Signed sideways offsets of the four wheels. Indices 0 and 1 share radius 19.825/40 (about
     * 0.496 blocks), and 2 and 3 use 2.5/16 = 0.15625. tickClient uses both arrays, so a wheel's x
     * offset changes how far it rolls when the chair turns.
     */
    private static final double[] WHEEL_X = new double[] { -0.46171875, 0.46171875, -0.375, 0.375 };
    private static final double[] WHEEL_RADIUS = new double[] { 19.825 / 40.0, 19.825 / 40.0, 2.5 / 16.0, 2.5 / 16.0 };

    /**
     * Wheel angles in degrees, used only on the client; the previous-tick copies allow
     * partial-tick interpolation.
     */
    private final float[] wheelAngles = new float[4];
    private final float[] previousWheelAngles = new float[4];
    /**
     * Either EMPTY or a single-count copy of this mod's wheelchair item, so the picked-up item
     * keeps its components.
     */
    private ItemStack storedItem = ItemStack.EMPTY;
    /**
     * Identity the current control state belongs to; any change goes through updateDriver and
     * clears the controls.
     */
    @Nullable private UUID lastDriver;
    /**
     * Five-bit mask from acceptInput, always 0 to 31.
     */
    private int buttons;
    /**
     * Ticks since the last accepted input; tick clears the buttons once this passes 15.
     */
    private int inputAge;
    private boolean jumpRequested;
    private boolean waterSupported;
    /**
     * Signed speed; a negative value means reversing, and tickMovement flips steering below -0.1.
     */
    private double speedPercent;
    /**
     * Client-only interpolation target, set by lerpTo and consumed step by step in tickClient.
     */
    private int lerpSteps;
    private double lerpX;
    private double lerpY;
    private double lerpZ;
    private double lerpYaw;

    public MovableWheelchairEntity(final EntityType<? extends MovableWheelchairEntity> type, final Level level) {
        super(type, level);
        // Makes block placement treat the chair as an obstruction.
        blocksBuilding = true;
    }

    /**
     * Nothing is synced: speed and input stay on the server, and the client works out wheel motion
     * from position updates alone.
     */
    @Override
    protected void defineSynchedData(final SynchedEntityData.Builder builder) {
    }

    @Nullable
    public Player getDriver() {
        // Only the first passenger counts, and only if it is a real, living, non-spectator player;
        // otherwise the chair has no driver.
        return this.getFirstPassenger() instanceof final Player player
                && !(player instanceof FakePlayer)
                && player.isAlive()
                && !player.isSpectator() ? player : null;
    }

    public void acceptInput(final ServerPlayer player, final int pressed) {
        // Ignores calls on the client, from anyone except the current driver, and masks outside
        // five bits.
        if (this.level().isClientSide || this.getDriver() != player || pressed < 0 || pressed > 31) {
            return;
        }

        // Runs before the buttons are stored, so a new driver's first input is not mixed with the
        // previous driver's state.
        this.updateDriver(player);
        // Button bits: 1 forward, 2 backward, 4 left, 8 right, 16 jump; a jump fires only on a new press.
        this.jumpRequested |= (pressed & 0x10) != 0
                && (this.buttons & 0x10) == 0;
        this.buttons = pressed;
        // Resetting the age keeps these buttons held for up to 15 more server ticks without new
        // packets.
        this.inputAge = 0;
    }

    public double getSpeedPercent() {
        return this.speedPercent;
    }

    private void updateDriver(@Nullable final Player driver) {
        // Objects.equals handles a null on either side, so going from a driver to no driver also
        // resets.
        final UUID id = driver == null ? null : driver.getUUID();
        if (!Objects.equals(this.lastDriver, id)) {
            this.lastDriver = id;
            this.resetControls();
        }
    }

    private void resetControls() {
        this.buttons = 0;
        this.inputAge = 0;
        this.jumpRequested = false;
        this.speedPercent = 0;
        this.waterSupported = false;
        // Vertical velocity is kept so that a chair in the air keeps falling.
        this.setDeltaMovement(0.0, this.getDeltaMovement().y, 0.0);
    }

    @Override
    public void tick() {
        super.tick();

        if (this.level().isClientSide) {
            this.tickClient();
            return;
        }

        Player driver = this.getDriver();
        // Ejects everyone when the rider is not a valid driver or when there is more than one
        // passenger.
        if (!this.getPassengers().isEmpty() && (driver == null || this.getPassengers().size() != 1)) {
            this.ejectPassengers();
            driver = null;
        }
        this.updateDriver(driver);

        // Input goes stale 16 ticks after the last packet: the age counts 1 to 16, and 16 > 15
        // clears the buttons.
        if (++this.inputAge > 15 || driver == null) {
            this.buttons = 0;
            this.jumpRequested = false;
        }

        this.tickMovement(driver);

        // Fluid deeper than 0.6 blocks of water or lava throws the rider off and clears the
        // controls.
        if (this.getFluidTypeHeight(NeoForgeMod.WATER_TYPE.value()) > 0.6 || this.getFluidTypeHeight(NeoForgeMod.LAVA_TYPE.value()) > 0.6) {
            this.ejectPassengers();
            this.updateDriver(null);
        }

        if (driver != null && this.tickCount % 5 == 0) {
            // Every fifth tick the driver sees the rounded absolute speed on the action bar.
            driver.displayClientMessage(Component.translatable("message.gugs.movable_wheelchair.speed", Math.round(Math.abs(this.speedPercent))), true);
        }
    }

    private void tickMovement(@Nullable final Player driver) {
        final MovableWheelchairMotion.Profile profile = Config.MOVABLE_WHEELCHAIR.profile();
        // Skimming depends on the previous tick's waterSupported result and on the current speed
        // still being high enough.
        final boolean skimming = this.waterSupported && MovableWheelchairMotion.canSkimWater(this.speedPercent, profile);
        final boolean wet = this.isInWater() || this.isInLava();
        // Traction means ground or skimming, but fluid cancels it unless the chair is skimming.
        final boolean supported = (this.onGround() || skimming) && (!wet || skimming);

        // Forward gives +1 and backward gives -1, so holding both cancels to 0.
        final int throttle = ((this.buttons & 1) != 0 ? 1 : 0)
                - ((this.buttons & 2) != 0 ? 1 : 0);
        this.speedPercent = MovableWheelchairMotion.nextSpeed(this.speedPercent, throttle, supported, profile);
        if (wet && !skimming) {
            // In fluid without skimming, speed loses 20% per tick on top of nextSpeed.
            this.speedPercent *= 0.8;
        }

        final int steering = ((this.buttons & 8) != 0 ? 1 : 0)
                - ((this.buttons & 4) != 0 ? 1 : 0);
        if (supported && driver != null) {
            // The turn rate falls from 6 to 2 degrees per tick as |speed| goes from 0 to 300. For
            // example, speed 150 gives factor 0.5 and a 4-degree turn.
            final double turn = Mth.lerp(Math.clamp(Math.abs(this.speedPercent) / 300.0, 0.0, 1.0), 6.0, 2.0);
            this.setYRot(Mth.wrapDegrees(this.getYRot() + (float) (steering * turn * (this.speedPercent < -0.1 ? -1 : 1))));
        }

        final boolean jumping = this.jumpRequested && supported;
        this.jumpRequested = false;
        // A jump replaces vertical velocity with 0.42. Otherwise the previous vertical velocity
        // loses 0.02 in fluid or the gravity value in air.
        final double vertical = jumping ? 0.42 : this.getDeltaMovement().y - (wet && !skimming ? 0.02 : this.getGravity());
        final Vec3 direction = Vec3.directionFromRotation(0, this.getYRot());
        Vec3 desired = direction.scale(MovableWheelchairMotion.blocksPerTick(this.speedPercent)).add(0, vertical, 0);
        final AABB destination = this.getBoundingBox().move(desired);

        // When the target box is in unloaded chunks or crosses the world border, horizontal travel
        // and speed are dropped and only vertical motion remains.
        if (!this.areaLoaded(destination) || !this.level().getWorldBorder().isWithinBounds(destination)) {
            this.speedPercent = 0.0;
            desired = new Vec3(0, vertical, 0);
        }

        double waterSurface = Double.NaN;
        // The skim test looks for water below the horizontal destination and only runs when the
        // chair is not rising or jumping. It snaps the chair to 0.02 above the surface if it
        // starts no more than 0.12 below it and would otherwise end at or under surface+0.02. With
        // the surface at 63.0, Y at 63.05 and vertical -0.08, the landing would be 62.97, so dy
        // becomes -0.03.
        if (!jumping && vertical <= 0.0 && MovableWheelchairMotion.canSkimWater(this.speedPercent, profile)) {
            waterSurface = this.findWaterSurface(this.getBoundingBox().move(desired.x, 0, desired.z));
            if (Double.isFinite(waterSurface) && this.getY() >= waterSurface - 0.12 && this.getY() + vertical <= waterSurface + 0.02) {
                desired = new Vec3(desired.x, waterSurface + 0.02 - this.getY(), desired.z);
            } else {
                waterSurface = Double.NaN;
            }
        }

        final Vec3 start = this.position();
        final AABB previousBox = this.getBoundingBox();
        // Speed is captured before the blocked-movement clamp, so a collision does not weaken the
        // ram.
        final double impactSpeed = this.speedPercent;
        this.setDeltaMovement(desired);
        this.move(MoverType.SELF, desired);
        final Vec3 actual = this.position().subtract(start);
        // The chair counts as floating when it ended within 0.04 of the intended surface+0.02
        // height.
        this.waterSupported = Double.isFinite(waterSurface) && Math.abs(this.getY() - waterSurface - 0.02) < 0.04;
        if (this.waterSupported) {
            this.resetFallDistance();
        }

        // When blocks cut horizontal travel short, speed is lowered to the percent matching the
        // distance actually moved, keeping its sign.
        if (actual.horizontalDistance() + 1.0E-6 < desired.horizontalDistance()) {
            final double actualPercent = MovableWheelchairMotion.percent(actual.horizontalDistance());
            this.speedPercent = Math.copySign(Math.min(Math.abs(this.speedPercent), actualPercent), this.speedPercent);
        }

        if (driver != null && MovableWheelchairMotion.canRam(impactSpeed, profile) && actual.horizontalDistanceSqr() > 1.0E-8) {
            final Impact impact = this.firstImpact(driver, start, actual, previousBox);
            if (impact != null) {
                // The chair is pulled back to just before the contact fraction (less 0.001,
                // floored at 0), keeping its current Y, and then stops dead.
                final Vec3 stop = start.add(actual.scale(Math.max(0.0, impact.fraction() - 0.001)));
                this.setPos(stop.x, this.getY(), stop.z);
                this.strike(driver, impact.target(), impactSpeed, direction, profile);
                this.speedPercent = 0.0;
                this.waterSupported = false;
            }
        }

        // Vertical velocity resets on ground, on water or after a vertical collision; otherwise it
        // is damped by 0.98 in air or 0.8 in fluid.
        final double nextVertical = this.onGround() || this.waterSupported || this.verticalCollision
                ? 0.0 : this.getDeltaMovement().y * (wet ? 0.8 : 0.98);
        // Horizontal velocity is rebuilt from the final speed, so clamps and ram stops carry into
        // the next tick.
        final Vec3 horizontal = direction.scale(MovableWheelchairMotion.blocksPerTick(this.speedPercent));
        this.setDeltaMovement(horizontal.x, nextVertical, horizontal.z);
    }

    private boolean areaLoaded(final AABB box) {
        // The box counts as unloaded if it lies wholly below the minimum or at or above the
        // maximum build height.
        if (Mth.floor(box.maxY) < this.level().getMinBuildHeight()
                || Mth.floor(box.minY) >= this.level().getMaxBuildHeight()) {
            return false;
        }

        // Every chunk column the box touches must be present, or the box counts as unloaded.
        final int minChunkX = SectionPos.blockToSectionCoord(Mth.floor(box.minX));
        final int maxChunkX = SectionPos.blockToSectionCoord(Mth.floor(box.maxX));
        final int minChunkZ = SectionPos.blockToSectionCoord(Mth.floor(box.minZ));
        final int maxChunkZ = SectionPos.blockToSectionCoord(Mth.floor(box.maxZ));
        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                if (!this.level().hasChunk(chunkX, chunkZ)) {
                    return false;
                }
            }
        }
        return true;
    }

    private double findWaterSurface(final AABB box) {
        // Returns the highest water surface no higher than Y+0.12 under the box, or NaN if there
        // is none or the area is not loaded.
        if (!this.areaLoaded(box)) {
            return Double.NaN;
        }

        double result = Double.NaN;
        final BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        // The columns are inset 0.05 from the box edges so that a box merely touching a
        // neighbouring block does not sample it.
        for (int x = Mth.floor(box.minX + 0.05); x <= Mth.floor(box.maxX - 0.05); x++) {
            for (int z = Mth.floor(box.minZ + 0.05); z <= Mth.floor(box.maxZ - 0.05); z++) {
                for (int y = Mth.floor(this.getY() + 0.12); y >= Mth.floor(this.getY() - 1.0); y--) {
                    pos.set(x, y, z);
                    final FluidState fluid = this.level().getFluidState(pos);
                    // Only the top block of a water column is used, where the block above is not
                    // water.
                    if (!fluid.is(FluidTags.WATER) || this.level().getFluidState(pos.above()).is(FluidTags.WATER)) {
                        continue;
                    }

                    final double surface = y + fluid.getHeight(this.level(), pos);
                    if (surface <= this.getY() + 0.12 && (!Double.isFinite(result) || surface > result)) {
                        result = surface;
                    }
                }
            }
        }
        return result;
    }

    @Nullable
    private Impact firstImpact(final Player driver, final Vec3 start, final Vec3 movement, final AABB previousBox) {
        Impact first = null;
        final Vec3 end = start.add(movement);
        final double halfWidth = this.getBbWidth() / 2.0;

        for (final LivingEntity target : this.level().getEntitiesOfClass(
                LivingEntity.class,
                previousBox.expandTowards(movement).inflate(0.05),
                entity -> this.canRam(driver, entity)
        )) {
            final AABB targetBox = target.getBoundingBox();
            final AABB expanded = new AABB(
                    targetBox.minX - halfWidth, targetBox.minY - this.getBbHeight(), targetBox.minZ - halfWidth,
                    targetBox.maxX + halfWidth, targetBox.maxY, targetBox.maxZ + halfWidth
            );
            // A target already overlapping at the start counts as hit at fraction 0.
            final Vec3 point = expanded.contains(start) ? start : expanded.clip(start, end).orElse(null);
            if (point == null) {
                continue;
            }

            final double fraction = start.distanceTo(point) / movement.length();
            // A tie keeps the target found first.
            if (first != null && fraction >= first.fraction()) {
                continue;
            }

            // A target is only accepted if block colliders leave a clear line from the chair's
            // mid-height to the target's centre; fluids are ignored.
            final HitResult obstruction = this.level().clip(new ClipContext(
                    start.add(0.0, this.getBbHeight() * 0.5, 0.0),
                    targetBox.getCenter(),
                    ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE,
                    this
            ));
            if (obstruction.getType() == HitResult.Type.MISS) {
                first = new Impact(target, fraction);
            }
        }
        return first;
    }

    private boolean canRam(final Player driver, final LivingEntity target) {
        // Excludes the driver, dead or spectating entities, armor stands, unattackable entities,
        // fellow passengers, allies in either direction and anything immune to the driver's player
        // attack.
        if (target == driver
                || !target.isAlive()
                || target.isSpectator()
                || target instanceof ArmorStand
                || !target.isAttackable()
                || target.isPassengerOfSameVehicle(this)
                || target.isAlliedTo(driver)
                || driver.isAlliedTo(target)
                || target.isInvulnerableTo(this.damageSources().playerAttack(driver))) {
            return false;
        }

        // Pets owned by the driver are spared, and other players only if the driver may harm them.
        if (target instanceof final OwnableEntity owned && driver.getUUID().equals(owned.getOwnerUUID())) {
            return false;
        }
        return !(target instanceof final Player other) || driver.canHarmPlayer(other);
    }

    private void strike(
            final Player driver,
            final LivingEntity target,
            final double speed,
            final Vec3 direction,
            final MovableWheelchairMotion.Profile profile
    ) {
        // Damage is (base damage + driver attack damage) × the speed multiplier from the config.
        final MovableWheelchairConfig config = Config.MOVABLE_WHEELCHAIR;
        final double multiplier = MovableWheelchairMotion.damageMultiplier(
                speed,
                profile,
                config.mediumMultiplier.get(),
                config.maximumMultiplier.get()
        );
        final double damage = (config.baseDamage.get() + driver.getAttributeValue(Attributes.ATTACK_DAMAGE)) * multiplier;
        if (MovableWheelchairDamage.hurt(driver, target, damage)) {
            final boolean maximumImpact = MovableWheelchairMotion.isAtMaximumSpeed(speed, profile);
            // Knockback strength is 3.5 at maximum speed; otherwise it rises from 1.2 at speed 200
            // or below to 2.2 at 300. Speed 250 gives 1.7.
            final double strength = maximumImpact ? 3.5
                    : 1.2 + Math.clamp((speed - 200.0) / 100.0, 0.0, 1.0);
            // The direction is negated so the target is pushed along the chair's travel, and
            // hurtMarked makes the new velocity reach clients.
            target.knockback(strength, -direction.x, -direction.z);
            target.hurtMarked = true;

            // The burst sound and gust particle only play for maximum-speed hits that dealt
            // damage.
            if (maximumImpact && this.level() instanceof final ServerLevel serverLevel) {
                serverLevel.playSound(
                        null,
                        target.getX(),
                        target.getY(),
                        target.getZ(),
                        SoundEvents.WIND_CHARGE_BURST.value(),
                        SoundSource.PLAYERS,
                        1.25f,
                        0.9f
                );
                serverLevel.sendParticles(
                        ParticleTypes.GUST_EMITTER_SMALL,
                        target.getX(),
                        target.getY(0.5),
                        target.getZ(),
                        1,
                        0.0,
                        0.0,
                        0.0,
                        0.0
                );
            }
        }
    }

    /**
     * The struck entity and how far along this tick's movement contact happened.
     */
    private record Impact(LivingEntity target, double fraction) {
    }

    @Override
    public InteractionResult interact(final Player player, final InteractionHand hand) {
        // Shift-use picks the chair up on the server. This is refused while it is ridden or
        // moving, or when the player has no free slot. The entity is only discarded if the whole
        // stack went into the inventory. The use reports success on both sides even when refused,
        // so a shift-click never mounts.
        if (this.isRemoved() || player instanceof FakePlayer || player.isSpectator()) {
            return InteractionResult.PASS;
        }

        if (player.isShiftKeyDown()) {
            if (!this.level().isClientSide) {
                if (this.isVehicle() || Math.abs(this.speedPercent) > 0.01 || this.getDeltaMovement().lengthSqr() > 1.0E-4) {
                    player.displayClientMessage(Component.translatable("message.gugs.movable_wheelchair.cannot_pickup"), true);
                } else if (player.getInventory().getFreeSlot() < 0) {
                    player.displayClientMessage(Component.translatable("message.gugs.movable_wheelchair.inventory_full"), true);
                } else {
                    final ItemStack recovered = this.getPickResult();
                    if (player.getInventory().add(recovered) && recovered.isEmpty()) {
                        player.containerMenu.broadcastChanges();
                        this.gameEvent(GameEvent.ENTITY_INTERACT, player);
                        this.discard();
                    }
                }
            }
            return InteractionResult.sidedSuccess(this.level().isClientSide);
        }

        // Non-sneaking use mounts the player, and only the server actually starts riding.
        if (!this.canAddPassenger(player)) {
            return InteractionResult.PASS;
        }
        if (!this.level().isClientSide && !player.startRiding(this)) {
            return InteractionResult.PASS;
        }
        return InteractionResult.sidedSuccess(this.level().isClientSide);
    }

    public void setStoredItem(final ItemStack stack) {
        // Anything other than this mod's wheelchair item is stored as EMPTY. The item's custom
        // name, or null, becomes the entity's name.
        this.storedItem = stack.is(ModItems.MOVABLE_WHEELCHAIR.get()) ? stack.copyWithCount(1) : ItemStack.EMPTY;
        this.setCustomName(this.storedItem.get(DataComponents.CUSTOM_NAME));
    }

    @Override
    public ItemStack getPickResult() {
        // Without a stored item a plain wheelchair is made. The entity's current custom name
        // overrides the item's, so a name given while placed carries over.
        final ItemStack result = this.storedItem.isEmpty()
                ? new ItemStack(ModItems.MOVABLE_WHEELCHAIR.get())
                : this.storedItem.copy();
        if (this.getCustomName() != null) {
            result.set(DataComponents.CUSTOM_NAME, this.getCustomName());
        }
        return result;
    }

    @Override
    protected boolean canAddPassenger(final Entity passenger) {
        // One rider only, under the same player rules as getDriver.
        return this.getPassengers().isEmpty()
                && passenger instanceof final Player player
                && !(player instanceof FakePlayer)
                && player.isAlive()
                && !player.isSpectator();
    }

    @Override
    protected Vec3 getPassengerAttachmentPoint(final Entity passenger, final EntityDimensions dimensions, final float partialTick) {
        // The seat sits 0.75 up and 0.08 along the chair's local z axis, rotated with the chair's
        // yaw.
        return new Vec3(0.0, 0.75, 0.08).yRot(-this.getYRot() * Mth.DEG_TO_RAD);
    }

    @Override
    protected void positionRider(final Entity passenger, final Entity.MoveFunction moveFunction) {
        super.positionRider(passenger, moveFunction);
        if (passenger instanceof final LivingEntity living) {
            // Setting both current and previous body yaw locks the rider to the chair without an
            // interpolated swing.
            living.setYBodyRot(this.getYRot());
            living.yBodyRotO = this.getYRot();
        }
    }

    @Override
    public Vec3 getDismountLocationForPassenger(final LivingEntity passenger) {
        // Tries each offset for the facing direction at the same level, one up and one down. It
        // skips unloaded chunks and spots whose passenger box would overlap the chair, and falls
        // back to the default placement.
        for (final int[] offset : DismountHelper.offsetsForDirection(this.getDirection())) {
            for (final int height : new int[] { 0, 1, -1 }) {
                final BlockPos pos = this.blockPosition().offset(offset[0], height, offset[1]);
                if (!this.level().hasChunk(SectionPos.blockToSectionCoord(pos.getX()), SectionPos.blockToSectionCoord(pos.getZ()))) {
                    continue;
                }

                final Vec3 location = DismountHelper.findSafeDismountLocation(passenger.getType(), this.level(), pos, true);
                if (location != null
                        && !this.getBoundingBox().intersects(passenger.getDimensions(passenger.getPose()).makeBoundingBox(location))) {
                    return location;
                }
            }
        }
        return super.getDismountLocationForPassenger(passenger);
    }

    @Override
    protected void readAdditionalSaveData(final CompoundTag tag) {
        // Loading applies the same item filter as setStoredItem, forcing count 1.
        this.storedItem = ItemStack.parseOptional(this.registryAccess(), tag.getCompound("Item"));
        if (!this.storedItem.is(ModItems.MOVABLE_WHEELCHAIR.get())) {
            this.storedItem = ItemStack.EMPTY;
        } else {
            this.storedItem.setCount(1);
        }
        // Control state and motion are not saved, so a reloaded chair starts still and driverless.
        this.lastDriver = null;
        this.resetControls();
        this.setDeltaMovement(Vec3.ZERO);
    }

    @Override
    protected void addAdditionalSaveData(final CompoundTag tag) {
        // The pick result is saved so the tag always holds an item carrying the current custom
        // name.
        tag.put("Item", this.getPickResult().save(this.registryAccess()));
    }

    @Override
    public void lerpTo(
            final double x,
            final double y,
            final double z,
            final float yaw,
            final float pitch,
            final int steps
    ) {
        // The given step count and pitch are ignored; every update eases in over 3 client ticks.
        this.lerpX = x;
        this.lerpY = y;
        this.lerpZ = z;
        this.lerpYaw = yaw;
        this.lerpSteps = 3;
    }

    /**
     * Measures how far the chair moved along its mid-turn heading this tick and rolls each wheel
     * by that arc over its radius. While turning, a wheel also covers -yawDelta·x. For example,
     * 0.5 blocks straight ahead turns a large wheel by about 57.8 degrees.
     */
    private void tickClient() {
        final Vec3 previousPosition = this.position();
        final float previousYaw = this.getYRot();
        if (this.lerpSteps > 0) {
            this.lerpPositionAndRotationStep(this.lerpSteps--, this.lerpX, this.lerpY, this.lerpZ, this.lerpYaw, 0.0);
        }
        this.setDeltaMovement(Vec3.ZERO);

        final Vec3 displacement = this.position().subtract(previousPosition);
        final double yawDelta = Mth.wrapDegrees(this.getYRot() - previousYaw) * Mth.DEG_TO_RAD;
        final Vec3 forward = Vec3.directionFromRotation(0, previousYaw + (float) (yawDelta * Mth.RAD_TO_DEG / 2.0));
        final double travel = displacement.dot(forward);
        for (int i = 0; i < this.wheelAngles.length; i++) {
            // Angles are reduced modulo 360 before being copied, so previous and current differ
            // only by this tick's roll.
            this.previousWheelAngles[i] = this.wheelAngles[i] %= 360.0f;
            // Moves of 4 blocks or more, such as teleports, leave the wheels still.
            if (displacement.lengthSqr() < 16.0) {
                this.wheelAngles[i] -= (float) ((travel - yawDelta * WHEEL_X[i]) / WHEEL_RADIUS[i] * Mth.RAD_TO_DEG);
            }
        }
    }

    public float getWheelAngle(final int wheel, final float partialTick) {
        // The wheel index must be 0 to 3.
        return Mth.lerp(partialTick, this.previousWheelAngles[wheel], this.wheelAngles[wheel]);
    }

    @Override
    public boolean hurt(final DamageSource source, final float amount) {
        return false;
    }

    @Override
    public boolean isAttackable() {
        return false;
    }

    @Override
    public boolean isPickable() {
        // Only a live chair can be targeted or collided with.
        return !this.isRemoved();
    }

    @Override
    public boolean canBeCollidedWith() {
        return !this.isRemoved();
    }

    @Override
    public boolean canCollideWith(final Entity entity) {
        if (this.isPassengerOfSameVehicle(entity)) {
            return false;
        }
        final Player driver = this.getDriver();
        // While the chair is fast enough to ram, rammable living entities do not block it, so move
        // reaches them and firstImpact can register the hit.
        if (driver != null
                && MovableWheelchairMotion.canRam(this.speedPercent, Config.MOVABLE_WHEELCHAIR.profile())
                && entity instanceof final LivingEntity living
                && this.canRam(driver, living)) {
            return false;
        }
        return entity.canBeCollidedWith() || entity.isPushable();
    }

    @Override
    public boolean isPushedByFluid(final FluidType type) {
        return false;
    }

    @Override
    public boolean ignoreExplosion(final Explosion explosion) {
        return true;
    }

    @Override
    protected double getDefaultGravity() {
        // The same value tickMovement subtracts through getGravity each tick in air.
        return 0.08;
    }

    @Override
    public float maxUpStep() {
        return 0.6f;
    }
}
