// Stand-in of Minecraft's Entity: only what the mod and the host use; not the real code.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityEvent;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class Entity {
    private static final AtomicInteger COUNTER = new AtomicInteger();
    protected static final EntityDataAccessor<Byte> DATA_SHARED_FLAGS_ID = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.BYTE);
    private static final EntityDataAccessor<Integer> DATA_AIR_SUPPLY_ID = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Optional<Component>> DATA_CUSTOM_NAME = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.OPTIONAL_COMPONENT);
    private static final EntityDataAccessor<Boolean> DATA_CUSTOM_NAME_VISIBLE = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_NO_GRAVITY = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.BOOLEAN);
    protected static final EntityDataAccessor<Pose> DATA_POSE = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.POSE);

    private final EntityType<?> type;
    private Level level;
    private int id = COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private BlockPos blockPosition = BlockPos.ZERO;
    public double xo, yo, zo;
    private float yRot, xRot;
    public float yRotO, xRotO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb;
    private EntityDimensions dimensions;
    private boolean onGround, invulnerable;
    public boolean verticalCollision, horizontalCollision, hurtMarked, noPhysics, noCulling, blocksBuilding;
    public float fallDistance;
    public int tickCount;
    @Nullable private RemovalReason removalReason;
    private final List<Entity> passengers = new ArrayList<>();
    @Nullable private Entity vehicle;
    protected final SynchedEntityData entityData;
    @Nullable private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        SynchedEntityData.Builder b = new SynchedEntityData.Builder(this);
        b.define(DATA_SHARED_FLAGS_ID, (byte) 0).define(DATA_AIR_SUPPLY_ID, 300).define(DATA_CUSTOM_NAME, Optional.empty())
            .define(DATA_CUSTOM_NAME_VISIBLE, false).define(DATA_NO_GRAVITY, false).define(DATA_POSE, Pose.STANDING);
        defineSynchedData(b);
        this.entityData = b.build();
        setPos(0, 0, 0);
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected abstract void readAdditionalSaveData(CompoundTag tag);
    protected abstract void addAdditionalSaveData(CompoundTag tag);

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public String getStringUUID() { return uuid.toString(); }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    @Nullable public MinecraftServer getServer() { return level.getServer(); }
    public RegistryAccess registryAccess() { return level.registryAccess(); }
    /**
     * Every entity gets one shared DamageSources instance here, whereas Minecraft takes the
     * sources from the entity's level.
     */
    public DamageSources damageSources() { return DamageSources.INSTANCE; }
    public SynchedEntityData getEntityData() { return entityData; }
    public CompoundTag getPersistentData() { return persistentData == null ? persistentData = new CompoundTag() : persistentData; }

    // position, rotation, motion
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public double getY(double f) { return position.y + getBbHeight() * f; }
    public double getEyeY() { return position.y + dimensions.eyeHeight(); }
    public float getEyeHeight() { return dimensions.eyeHeight(); }
    public Vec3 position() { return position; }
    public BlockPos blockPosition() { return blockPosition; }
    public Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }
    /**
     * The partial tick is ignored here, so this gives the current eye position; Minecraft
     * interpolates between the previous and current position.
     */
    public Vec3 getEyePosition(float partialTick) { return getEyePosition(); }
    public void setPosRaw(double x, double y, double z) {
        position = new Vec3(x, y, z);
        blockPosition = BlockPos.containing(x, y, z);
    }
    public void setPos(double x, double y, double z) {
        setPosRaw(x, y, z);
        bb = dimensions.makeBoundingBox(x, y, z);
        // Riders are moved along at once on every setPos here; in Minecraft, passengers follow
        // their vehicle during their own ride tick instead.
        for (Entity p : List.copyOf(passengers)) positionRider(p);
    }
    public void setPos(Vec3 p) { setPos(p.x, p.y, p.z); }
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        xo = x; yo = y; zo = z;
        setYRot(yRot); setXRot(xRot); yRotO = yRot; xRotO = xRot;
        setPos(x, y, z);
    }
    public void moveTo(double x, double y, double z) { moveTo(x, y, z, getYRot(), getXRot()); }
    public void moveTo(Vec3 p) { moveTo(p.x, p.y, p.z); }
    public void teleportTo(double x, double y, double z) { moveTo(x, y, z); }
    public void dismountTo(double x, double y, double z) { teleportTo(x, y, z); }
    public float getYRot() { return yRot; }
    public void setYRot(float r) { if (Float.isFinite(r)) yRot = r; }
    public float getXRot() { return xRot; }
    public void setXRot(float r) { if (Float.isFinite(r)) xRot = Math.clamp(r % 360.0F, -90.0F, 90.0F); }
    public float getYHeadRot() { return 0; }
    public void setYHeadRot(float r) {}
    public void setYBodyRot(float r) {}
    public Direction getDirection() { return Direction.fromYRot(getYRot()); }
    public Vec3 getViewVector(float partialTick) { return calculateViewVector(getXRot(), getYRot()); }
    public Vec3 getLookAngle() { return getViewVector(1.0F); }
    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        double f = xRot * Mth.DEG_TO_RAD, g = -yRot * Mth.DEG_TO_RAD;
        return new Vec3(Math.sin(g) * Math.cos(f), -Math.sin(f), Math.cos(g) * Math.cos(f));
    }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public void addDeltaMovement(Vec3 v) { deltaMovement = deltaMovement.add(v); }
    public void lerpTo(double x, double y, double z, float yRot, float xRot, int steps) { setPos(x, y, z); setYRot(yRot); setXRot(xRot); }
    protected void lerpPositionAndRotationStep(int steps, double x, double y, double z, double yRot, double xRot) {
        double d = 1.0 / steps;
        setPos(Mth.lerp(d, getX(), x), Mth.lerp(d, getY(), y), Mth.lerp(d, getZ(), z));
        setYRot((float) (getYRot() + Mth.wrapDegrees(yRot - getYRot()) * d));
        setXRot((float) Mth.lerp(d, getXRot(), xRot));
    }
    public double distanceToSqr(double x, double y, double z) {
        double dx = getX() - x, dy = getY() - y, dz = getZ() - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double distanceToSqr(Vec3 p) { return distanceToSqr(p.x, p.y, p.z); }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.position()); }
    public float distanceTo(Entity e) { return (float) Math.sqrt(distanceToSqr(e)); }

    // Movement by motion only; the one collision kept is landing on top of a block with a collision shape.
    public void move(MoverType moverType, Vec3 v) {
        // The mover type is ignored, and horizontalCollision is never set. Only a downward move
        // can stop, on the top face of the first block below with any collision shape, and it
        // snaps to that block's top (by + 1) whatever the shape's real height. Minecraft collides
        // against full shapes on every axis and handles stepping up.
        double nx = getX() + v.x, ny = getY() + v.y, nz = getZ() + v.z;
        if (noPhysics) { setPos(nx, ny, nz); return; }
        boolean landed = false;
        if (v.y < 0) {
            for (int by = Mth.floor(getY() + 1.0E-7) - 1; by >= Mth.floor(ny); by--) {
                if (solid(BlockPos.containing(nx, by, nz))) { ny = by + 1; landed = true; break; }
            }
            if (!landed) fallDistance -= (float) v.y;
        }
        setPos(nx, ny, nz);
        verticalCollision = landed;
        onGround = v.y < 0 ? landed : v.y == 0 && standsOnBlock();
        if (onGround) fallDistance = 0;
    }
    private boolean standsOnBlock() {
        double y = getY();
        BlockPos b = BlockPos.containing(getX(), y - 1.0E-3, getZ());
        return Math.abs(y - (b.getY() + 1)) < 1.0E-3 && solid(b);
    }
    private boolean solid(BlockPos p) { return !level.getBlockState(p).getCollisionShape(level, p).isEmpty(); }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean g) { onGround = g; }
    public void resetFallDistance() { fallDistance = 0; }
    public boolean isNoGravity() { return entityData.get(DATA_NO_GRAVITY); }
    public void setNoGravity(boolean b) { entityData.set(DATA_NO_GRAVITY, b); }
    protected double getDefaultGravity() { return 0; }
    public final double getGravity() { return isNoGravity() ? 0 : getDefaultGravity(); }
    public float maxUpStep() { return 0; }
    private FluidState fluidHere() { return level.getFluidState(blockPosition); }
    /**
     * Only the fluid in the single block at the entity's feet is checked here; Minecraft decides
     * this from the fluid touching its bounding box during the tick.
     */
    public boolean isInWater() { return fluidHere().is(FluidTags.WATER); }
    public boolean isInLava() { return fluidHere().is(FluidTags.LAVA); }
    public boolean isUnderWater() { return level.getFluidState(BlockPos.containing(getX(), getEyeY(), getZ())).is(FluidTags.WATER); }
    public double getFluidTypeHeight(FluidType t) {
        FluidState f = fluidHere();
        return !f.isEmpty() && f.getFluidType() == t ? Math.max(0, blockPosition.getY() + f.getHeight(level, blockPosition) - getY()) : 0;
    }
    public boolean isPushedByFluid(FluidType t) { return true; }

    // size
    public AABB getBoundingBox() { return bb; }
    public void setBoundingBox(AABB box) { bb = box; }
    public float getBbWidth() { return dimensions.width(); }
    public float getBbHeight() { return dimensions.height(); }
    public EntityDimensions getDimensions(Pose pose) { return type.getDimensions(); }
    public void refreshDimensions() {
        Pose pose = getPose();
        EntityEvent.Size event = new EntityEvent.Size(this, pose, dimensions, getDimensions(pose));
        NeoForge.EVENT_BUS.post(event);
        dimensions = event.getNewSize();
        bb = dimensions.makeBoundingBox(position);
    }
    public Pose getPose() { return entityData.get(DATA_POSE); }
    public void setPose(Pose p) { entityData.set(DATA_POSE, p); }
    public boolean hasPose(Pose p) { return getPose() == p; }

    // flags and names
    protected boolean getSharedFlag(int bit) { return (entityData.get(DATA_SHARED_FLAGS_ID) & 1 << bit) != 0; }
    protected void setSharedFlag(int bit, boolean on) {
        byte b = entityData.get(DATA_SHARED_FLAGS_ID);
        entityData.set(DATA_SHARED_FLAGS_ID, (byte) (on ? b | 1 << bit : b & ~(1 << bit)));
    }
    public boolean isShiftKeyDown() { return getSharedFlag(1); }
    public void setShiftKeyDown(boolean b) { setSharedFlag(1, b); }
    public boolean isCrouching() { return isShiftKeyDown(); }
    public boolean isSprinting() { return getSharedFlag(3); }
    public void setSprinting(boolean b) { setSharedFlag(3, b); }
    public boolean isInvisible() { return getSharedFlag(5); }
    public void setInvisible(boolean b) { setSharedFlag(5, b); }
    public int getMaxAirSupply() { return 300; }
    public int getAirSupply() { return entityData.get(DATA_AIR_SUPPLY_ID); }
    public void setAirSupply(int a) { entityData.set(DATA_AIR_SUPPLY_ID, a); }
    @Nullable public Component getCustomName() { return entityData.get(DATA_CUSTOM_NAME).orElse(null); }
    public void setCustomName(@Nullable Component name) { entityData.set(DATA_CUSTOM_NAME, Optional.ofNullable(name)); }
    public boolean hasCustomName() { return getCustomName() != null; }
    public boolean isCustomNameVisible() { return entityData.get(DATA_CUSTOM_NAME_VISIBLE); }
    public void setCustomNameVisible(boolean b) { entityData.set(DATA_CUSTOM_NAME_VISIBLE, b); }
    public Component getName() { Component n = getCustomName(); return n != null ? n : type.getDescription(); }
    public Component getDisplayName() { return getName(); }
    public void sendSystemMessage(Component c) {}

    // life
    public void tick() { baseTick(); }
    /**
     * Only previous position and rotation, the tick count, keeping a rider at its vehicle, and
     * block-inside callbacks are handled here. The fire, air, fluid and portal work that Minecraft
     * does in its base tick is absent.
     */
    public void baseTick() {
        xo = getX(); yo = getY(); zo = getZ(); xRotO = getXRot(); yRotO = getYRot();
        tickCount++;
        if (vehicle != null) { if (vehicle.isRemoved()) stopRiding(); else vehicle.positionRider(this); }
        if (!isRemoved() && vehicle == null) checkInsideBlocks();
    }
    protected void checkInsideBlocks() {
        AABB b = bb.deflate(1.0E-5);
        for (BlockPos p : BlockPos.betweenClosed(Mth.floor(b.minX), Mth.floor(b.minY), Mth.floor(b.minZ), Mth.floor(b.maxX), Mth.floor(b.maxY), Mth.floor(b.maxZ))) {
            if (isRemoved()) return;
            BlockPos q = p.immutable();
            level.getBlockState(q).entityInside(level, q, this);
        }
    }
    public void remove(RemovalReason reason) { setRemoved(reason); }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public void kill() { remove(RemovalReason.KILLED); }
    public void setRemoved(RemovalReason reason) {
        if (removalReason != null) return;
        removalReason = reason;
        if (reason.shouldDestroy()) stopRiding();
        ejectPassengers();
        level.onEntityRemoved(this, reason);
    }
    public boolean isRemoved() { return removalReason != null; }
    @Nullable public RemovalReason getRemovalReason() { return removalReason; }
    public void unsetRemoved() { removalReason = null; }
    public boolean isAlive() { return !isRemoved(); }
    public boolean hurt(DamageSource source, float amount) { if (!isInvulnerableTo(source)) hurtMarked = true; return false; }
    public boolean isInvulnerable() { return invulnerable; }
    public void setInvulnerable(boolean b) { invulnerable = b; }
    /**
     * Here only a generic kill or a creative player gets past the invulnerable flag. A fire-immune
     * type gets no protection from fire damage, which Minecraft does give it.
     */
    public boolean isInvulnerableTo(DamageSource s) { return isRemoved() || invulnerable && !s.is(DamageTypes.GENERIC_KILL) && !s.isCreativePlayer(); }
    public boolean ignoreExplosion(Explosion explosion) { return false; }
    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public boolean isPickable() { return false; }
    public boolean canBeCollidedWith() { return false; }
    public boolean isPushable() { return false; }
    public boolean canCollideWith(Entity e) { return e.canBeCollidedWith() && !isPassengerOfSameVehicle(e); }
    public boolean isAttackable() { return true; }
    public boolean isSpectator() { return false; }
    public boolean isAlliedTo(Entity e) { return false; }
    public boolean shouldRenderAtSqrDistance(double d) { return true; }
    @Nullable public ItemStack getPickResult() { return null; }
    /**
     * Both gameEvent overloads do nothing here, while Minecraft sends the event into the level for
     * listeners.
     */
    public void gameEvent(Holder<GameEvent> event, @Nullable Entity by) {}
    public void gameEvent(Holder<GameEvent> event) {}

    // riding
    public boolean startRiding(Entity v) { return startRiding(v, false); }
    public boolean startRiding(Entity v, boolean force) {
        if (v == vehicle || v == this || v.getRootVehicle() == this) return false;
        if (!force && !v.canAddPassenger(this)) return false;
        if (isPassenger()) stopRiding();
        setPose(Pose.STANDING);
        vehicle = v;
        v.passengers.add(this);
        v.positionRider(this);
        return true;
    }
    public void stopRiding() { removeVehicle(); }
    public void removeVehicle() {
        if (vehicle == null) return;
        Entity v = vehicle;
        vehicle = null;
        v.passengers.remove(this);
    }
    public void ejectPassengers() { for (Entity p : List.copyOf(passengers)) p.stopRiding(); }
    protected boolean canAddPassenger(Entity p) { return passengers.isEmpty(); }
    public List<Entity> getPassengers() { return List.copyOf(passengers); }
    @Nullable public Entity getFirstPassenger() { return passengers.isEmpty() ? null : passengers.get(0); }
    public boolean hasPassenger(Entity e) { return passengers.contains(e); }
    public boolean isPassenger() { return vehicle != null; }
    public boolean isVehicle() { return !passengers.isEmpty(); }
    @Nullable public Entity getVehicle() { return vehicle; }
    public Entity getRootVehicle() { Entity e = this; while (e.vehicle != null) e = e.vehicle; return e; }
    public boolean isPassengerOfSameVehicle(Entity e) { return getRootVehicle() == e.getRootVehicle(); }
    public final void positionRider(Entity p) { positionRider(p, Entity::setPos); }
    protected void positionRider(Entity p, MoveFunction fn) {
        if (!hasPassenger(p)) return;
        Vec3 v = position().add(getPassengerAttachmentPoint(p, dimensions, 1.0F));
        fn.accept(p, v.x, v.y, v.z);
    }
    protected Vec3 getPassengerAttachmentPoint(Entity p, EntityDimensions d, float partialTick) { return new Vec3(0, d.height(), 0); }
    public Vec3 getDismountLocationForPassenger(LivingEntity p) { return new Vec3(getX(), bb.maxY, getZ()); }

    // saving
    @Nullable public String getEncodeId() { var k = BuiltInRegistries.ENTITY_TYPE.getKey(type); return k == null ? null : k.toString(); }
    /**
     * Any removed entity is refused here. Minecraft still saves one whose removal reason says it
     * should be saved, such as one unloaded to a chunk.
     */
    public boolean save(CompoundTag tag) {
        if (isRemoved() || getEncodeId() == null) return false;
        tag.putString("id", getEncodeId());
        saveWithoutId(tag);
        return true;
    }
    /**
     * Only the fields written below are saved here. Fire, tags, passengers and several other flags
     * that Minecraft writes are not.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.put("Pos", doubles(getX(), getY(), getZ()));
        tag.put("Motion", doubles(deltaMovement.x, deltaMovement.y, deltaMovement.z));
        ListTag rot = new ListTag();
        rot.add(FloatTag.valueOf(yRot));
        rot.add(FloatTag.valueOf(xRot));
        tag.put("Rotation", rot);
        tag.putFloat("FallDistance", fallDistance);
        tag.putShort("Air", (short) getAirSupply());
        tag.putBoolean("OnGround", onGround);
        tag.putBoolean("Invulnerable", invulnerable);
        tag.putUUID("UUID", uuid);
        Component name = getCustomName();
        if (name != null) tag.putString("CustomName", Component.Serializer.toJson(name, registryAccess()));
        if (isCustomNameVisible()) tag.putBoolean("CustomNameVisible", true);
        if (isNoGravity()) tag.putBoolean("NoGravity", true);
        if (persistentData != null) tag.put("NeoForgeData", persistentData.copy());
        addAdditionalSaveData(tag);
        return tag;
    }
    private static ListTag doubles(double... ds) {
        ListTag l = new ListTag();
        for (double d : ds) l.add(DoubleTag.valueOf(d));
        return l;
    }
    public void load(CompoundTag tag) {
        if (tag.contains("Pos", Tag.TAG_LIST)) {
            ListTag p = tag.getList("Pos", Tag.TAG_DOUBLE);
            setPos(p.getDouble(0), p.getDouble(1), p.getDouble(2));
            xo = getX(); yo = getY(); zo = getZ();
        }
        if (tag.contains("Motion", Tag.TAG_LIST)) {
            ListTag m = tag.getList("Motion", Tag.TAG_DOUBLE);
            setDeltaMovement(m.getDouble(0), m.getDouble(1), m.getDouble(2));
        }
        if (tag.contains("Rotation", Tag.TAG_LIST)) {
            ListTag r = tag.getList("Rotation", Tag.TAG_FLOAT);
            setYRot(r.getFloat(0)); setXRot(r.getFloat(1)); yRotO = getYRot(); xRotO = getXRot();
        }
        fallDistance = tag.getFloat("FallDistance");
        if (tag.contains("Air")) setAirSupply(tag.getShort("Air"));
        onGround = tag.getBoolean("OnGround");
        invulnerable = tag.getBoolean("Invulnerable");
        if (tag.hasUUID("UUID")) uuid = tag.getUUID("UUID");
        if (tag.contains("CustomName", Tag.TAG_STRING)) setCustomName(Component.Serializer.fromJson(tag.getString("CustomName"), registryAccess()));
        setCustomNameVisible(tag.getBoolean("CustomNameVisible"));
        setNoGravity(tag.getBoolean("NoGravity"));
        if (tag.contains("NeoForgeData", Tag.TAG_COMPOUND)) persistentData = tag.getCompound("NeoForgeData");
        readAdditionalSaveData(tag);
    }

    @FunctionalInterface
    public interface MoveFunction { void accept(Entity e, double x, double y, double z); }

    public enum RemovalReason {
        KILLED(true, false), DISCARDED(true, false), UNLOADED_TO_CHUNK(false, true), UNLOADED_WITH_PLAYER(false, false), CHANGED_DIMENSION(false, false);
        private final boolean destroy, save;
        RemovalReason(boolean destroy, boolean save) { this.destroy = destroy; this.save = save; }
        public boolean shouldDestroy() { return destroy; }
        public boolean shouldSave() { return save; }
    }
}
