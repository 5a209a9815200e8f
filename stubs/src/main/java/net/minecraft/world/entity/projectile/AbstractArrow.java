// Stand-in of Minecraft's AbstractArrow: only what the mod and the host use; not the real code.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

// Flies by its motion with gravity until it lands; no entity hits.
public abstract class AbstractArrow extends Entity {
    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }
    public Pickup pickup = Pickup.DISALLOWED;
    @Nullable private UUID ownerUUID;
    private ItemStack pickupItemStack = ItemStack.EMPTY;
    @Nullable private ItemStack firedFromWeapon;
    private double baseDamage = 2.0;
    private boolean crit, inGround;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity owner, Level level, ItemStack pickup, @Nullable ItemStack weapon) {
        this(type, level);
        setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
        setOwner(owner);
        pickupItemStack = pickup.copy();
        firedFromWeapon = weapon == null ? null : weapon.copy();
        this.pickup = owner instanceof net.minecraft.world.entity.player.Player ? Pickup.ALLOWED : Pickup.DISALLOWED;
    }

    public void setOwner(@Nullable Entity e) { ownerUUID = e == null ? null : e.getUUID(); }
    @Nullable public UUID getOwnerUUID() { return ownerUUID; }
    public ItemStack getPickupItemStackOrigin() { return pickupItemStack; }
    @Nullable public ItemStack getWeaponItem() { return firedFromWeapon; }
    public void setBaseDamage(double d) { baseDamage = d; }
    public double getBaseDamage() { return baseDamage; }
    public void setCritArrow(boolean b) { crit = b; }
    public boolean isCritArrow() { return crit; }
    public boolean isInGround() { return inGround; }
    /**
     * inaccuracy is ignored, while Minecraft adds a random spread scaled by it.
     */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 v = new Vec3(x, y, z).normalize().scale(velocity);
        setDeltaMovement(v);
        setYRot((float) (Math.atan2(v.x, v.z) * 180 / Math.PI));
        setXRot((float) (Math.atan2(v.y, v.horizontalDistance()) * 180 / Math.PI));
    }
    /**
     * Minecraft also adds the shooter's own motion, which this stub does not.
     */
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float roll, float velocity, float inaccuracy) {
        double f = xRot * Math.PI / 180, g = yRot * Math.PI / 180;
        shoot(-Math.sin(g) * Math.cos(f), -Math.sin((xRot + roll) * Math.PI / 180), Math.cos(g) * Math.cos(f), velocity, inaccuracy);
    }
    @Override protected double getDefaultGravity() { return 0.05; }
    @Override
    public void tick() {
        super.tick();
        // Landed arrows stay forever here, while Minecraft's arrows despawn after 1200 ticks in
        // the ground and can be picked up.
        if (inGround) return;
        move(MoverType.SELF, getDeltaMovement());
        if (onGround()) { inGround = true; setDeltaMovement(Vec3.ZERO); }
        else setDeltaMovement(getDeltaMovement().scale(0.99).add(0, -getGravity(), 0));
    }
    @Override protected void defineSynchedData(SynchedEntityData.Builder b) {}
    /**
     * Minecraft also saves the crit flag, the pickup item and the weapon.
     */
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putBoolean("inGround", inGround);
        tag.putDouble("damage", baseDamage);
        tag.putByte("pickup", (byte) pickup.ordinal());
        if (ownerUUID != null) tag.putUUID("Owner", ownerUUID);
    }
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        inGround = tag.getBoolean("inGround");
        if (tag.contains("damage")) baseDamage = tag.getDouble("damage");
        pickup = Pickup.values()[tag.getByte("pickup")];
        ownerUUID = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
    }
}
