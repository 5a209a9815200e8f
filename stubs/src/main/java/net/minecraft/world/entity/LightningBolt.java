// Stand-in of Minecraft's LightningBolt: only what the mod and the host use; not the real code.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;

// Strikes on its first tick (5 damage to what stands within 3 blocks) and is gone after its third.
public class LightningBolt extends Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); noCulling = true; }
    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        if (tickCount == 1)
            for (Entity e : level().getEntities(this, getBoundingBox().inflate(3.0, 6.0, 3.0), Entity::isAlive)) e.hurt(damageSources().lightningBolt(), 5.0F);
        if (tickCount >= 3) discard();
    }
    @Override protected void defineSynchedData(SynchedEntityData.Builder b) {}
    @Override protected void readAdditionalSaveData(CompoundTag tag) {}
    @Override protected void addAdditionalSaveData(CompoundTag tag) {}
}
