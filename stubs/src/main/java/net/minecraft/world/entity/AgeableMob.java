// Stand-in of Minecraft's AgeableMob: only what the mod and the host use; not the real code.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;

// Age below 0 is a baby growing up one tick at a time; above 0 is the breeding wait counting down.
public abstract class AgeableMob extends PathfinderMob {
    private static final EntityDataAccessor<Boolean> DATA_BABY_ID = SynchedEntityData.defineId(AgeableMob.class, EntityDataSerializers.BOOLEAN);
    public static final int BABY_START_AGE = -24000;
    protected int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder b) { super.defineSynchedData(b); b.define(DATA_BABY_ID, false); }

    public int getAge() { return level().isClientSide ? (isBaby() ? -1 : 1) : age; }
    public void setAge(int a) {
        int old = age;
        age = a;
        if (old < 0 != a < 0) { entityData.set(DATA_BABY_ID, a < 0); ageBoundaryReached(); refreshDimensions(); }
    }
    protected void ageBoundaryReached() {}
    /**
     * The forced flag is ignored here, and only a baby's age moves: the age is raised by seconds
     * times 20 ticks and capped at 0. Minecraft also keeps forced-age bookkeeping when the flag is
     * set.
     */
    public void ageUp(int seconds, boolean forced) { if (getAge() < 0) setAge(Math.min(0, getAge() + seconds * 20)); }
    public void ageUp(int seconds) { ageUp(seconds, false); }
    @Override public boolean isBaby() { return entityData.get(DATA_BABY_ID); }
    @Override public void setBaby(boolean baby) { setAge(baby ? BABY_START_AGE : 0); }
    public boolean canBreed() { return false; }

    @Override
    public void aiStep() {
        super.aiStep();
        if (isAlive() && !level().isClientSide) {
            if (age < 0) setAge(age + 1);
            else if (age > 0) setAge(age - 1);
        }
    }
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.putInt("Age", age); }
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); setAge(tag.getInt("Age")); }
}
