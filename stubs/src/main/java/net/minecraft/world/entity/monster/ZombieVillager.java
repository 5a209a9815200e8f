// Stand-in of Minecraft's ZombieVillager: only what the mod and the host use; not the real code.
package net.minecraft.world.entity.monster;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;

// Curing: startConverting counts down one tick per tick, then the zombie villager becomes a villager.
public class ZombieVillager extends Zombie {
    private static final EntityDataAccessor<Boolean> DATA_CONVERTING_ID = SynchedEntityData.defineId(ZombieVillager.class, EntityDataSerializers.BOOLEAN);
    private int villagerConversionTime;
    @Nullable private UUID conversionStarter;

    public ZombieVillager(EntityType<? extends ZombieVillager> type, Level level) { super(type, level); }
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder b) { super.defineSynchedData(b); b.define(DATA_CONVERTING_ID, false); }

    public boolean isConverting() { return entityData.get(DATA_CONVERTING_ID); }
    public int getConversionTime() { return villagerConversionTime; }
    @Nullable public UUID getConversionStarter() { return conversionStarter; }
    public void startConverting(@Nullable UUID starter, int ticks) {
        conversionStarter = starter;
        villagerConversionTime = ticks;
        entityData.set(DATA_CONVERTING_ID, true);
        removeEffect(MobEffects.WEAKNESS);
        addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, ticks, 0));
    }

    @Override
    public void tick() {
        // The countdown drops by one each tick, while Minecraft speeds it up near iron bars and
        // beds.
        if (!level().isClientSide && isAlive() && isConverting() && --villagerConversionTime <= 0) finishConversion();
        if (!isRemoved()) super.tick();
    }
    /**
     * This only converts and adds nausea, while Minecraft also carries over the villager's data,
     * trades, gossip and xp, and credits the player who started the cure.
     */
    private void finishConversion() {
        Villager villager = convertTo(EntityType.VILLAGER, false);
        if (villager != null) villager.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 200, 0));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("ConversionTime", isConverting() ? villagerConversionTime : -1);
        if (conversionStarter != null) tag.putUUID("ConversionPlayer", conversionStarter);
    }
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.contains("ConversionTime") && tag.getInt("ConversionTime") > -1)
            startConverting(tag.hasUUID("ConversionPlayer") ? tag.getUUID("ConversionPlayer") : null, tag.getInt("ConversionTime"));
    }
}
