// Stand-in of Minecraft's Mob: only what the mod and the host use; not the real code.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private boolean persistenceRequired, noAi;

    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }
    protected void setMaxHealthAndHeal(double max) { getAttribute(Attributes.MAX_HEALTH).setBaseValue(max); setHealth((float) max); }

    /**
     * This only checks isAlive before calling mobInteract. The game's Mob.interact also handles
     * leashing first.
     */
    @Override
    public final InteractionResult interact(Player player, InteractionHand hand) { return isAlive() ? mobInteract(player, hand) : InteractionResult.PASS; }
    protected InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public void setPersistenceRequired() { persistenceRequired = true; }
    public boolean isPersistenceRequired() { return persistenceRequired; }
    public boolean isNoAi() { return noAi; }
    public void setNoAi(boolean b) { noAi = b; }
    public void setBaby(boolean baby) {}

    // Replaces this mob by a new one of the given type at the same place, as a cure or a conversion does.
    @Nullable
    public <T extends Mob> T convertTo(EntityType<T> type, boolean keepEquipment) {
        if (isRemoved()) return null;
        T mob = type.create(level());
        if (mob == null) return null;
        mob.moveTo(getX(), getY(), getZ(), getYRot(), getXRot());
        mob.setBaby(isBaby());
        mob.setNoAi(noAi);
        if (hasCustomName()) { mob.setCustomName(getCustomName()); mob.setCustomNameVisible(isCustomNameVisible()); }
        if (persistenceRequired) mob.setPersistenceRequired();
        mob.setInvulnerable(isInvulnerable());
        // Only the stacks are copied here. The game's conversion also carries equipment drop
        // chances and loot pickup over to the new mob.
        if (keepEquipment) for (EquipmentSlot s : EquipmentSlot.values()) mob.setItemSlot(s, getItemBySlot(s).copy());
        level().addFreshEntity(mob);
        Entity v = getVehicle();
        discard();
        if (v != null) mob.startRiding(v, true);
        return mob;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("PersistenceRequired", persistenceRequired);
        if (noAi) tag.putBoolean("NoAI", true);
    }
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        persistenceRequired = tag.getBoolean("PersistenceRequired");
        noAi = tag.getBoolean("NoAI");
    }
}
