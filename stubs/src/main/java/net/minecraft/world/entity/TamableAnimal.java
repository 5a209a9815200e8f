// Stand-in of Minecraft's TamableAnimal: only what the mod and the host use; not the real code.
package net.minecraft.world.entity;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal implements OwnableEntity {
    @Nullable private UUID owner;
    private boolean orderedToSit;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }
    @Nullable public UUID getOwnerUUID() { return owner; }
    public void setOwnerUUID(@Nullable UUID id) { owner = id; }
    /**
     * Tameness follows the owner id here; in the game it is its own flag, set apart from the
     * owner.
     */
    public boolean isTame() { return owner != null; }
    public boolean isOwnedBy(LivingEntity e) { return e.getUUID().equals(owner); }
    public boolean isOrderedToSit() { return orderedToSit; }
    public void setOrderedToSit(boolean b) { orderedToSit = b; }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        if (owner != null) tag.putUUID("Owner", owner);
        tag.putBoolean("Sitting", orderedToSit);
    }
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        owner = tag.hasUUID("Owner") ? tag.getUUID("Owner") : null;
        orderedToSit = tag.getBoolean("Sitting");
    }
}
