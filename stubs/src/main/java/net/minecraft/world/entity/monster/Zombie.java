// Stand-in of Minecraft's Zombie: only what the mod and the host use; not the real code.
package net.minecraft.world.entity.monster;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    private static final EntityDataAccessor<Boolean> DATA_BABY_ID = SynchedEntityData.defineId(Zombie.class, EntityDataSerializers.BOOLEAN);

    public Zombie(EntityType<? extends Zombie> type, Level level) { super(type, level); }
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder b) { super.defineSynchedData(b); b.define(DATA_BABY_ID, false); }
    @Override public boolean isBaby() { return entityData.get(DATA_BABY_ID); }
    /**
     * Unlike Minecraft, no baby speed bonus is applied; only the flag and the size change.
     */
    @Override public void setBaby(boolean baby) { entityData.set(DATA_BABY_ID, baby); refreshDimensions(); }
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.putBoolean("IsBaby", isBaby()); }
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); setBaby(tag.getBoolean("IsBaby")); }
}
