// Stand-in of Minecraft's ItemEntity: only what the mod and the host use; not the real code.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

// A dropped stack: falls, can be picked up once its delay is over (Player.tick touches it), gone after 6000 ticks.
public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int pickupDelay, age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) { this(level, x, y, z, stack, 0, 0, 0); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack stack, double dx, double dy, double dz) {
        this(EntityType.ITEM, level);
        setPos(x, y, z);
        setDeltaMovement(dx, dy, dz);
        item = stack;
    }

    public ItemStack getItem() { return item; }
    public void setItem(ItemStack stack) { item = stack; }
    public void setDefaultPickUpDelay() { pickupDelay = 10; }
    public void setNoPickUpDelay() { pickupDelay = 0; }
    public void setPickUpDelay(int d) { pickupDelay = d; }
    public boolean hasPickUpDelay() { return pickupDelay > 0; }
    public int getAge() { return age; }

    @Override
    public void tick() {
        super.tick();
        if (item.isEmpty()) { discard(); return; }
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        // Gravity and damping only: unlike Minecraft, there is no block friction, no floating in
        // liquids and no merging with nearby stacks.
        if (!onGround() || getDeltaMovement().lengthSqr() > 1.0E-7) {
            setDeltaMovement(getDeltaMovement().add(0, -0.04, 0));
            move(MoverType.SELF, getDeltaMovement());
            setDeltaMovement(onGround() ? getDeltaMovement().multiply(0.5, 0, 0.5) : getDeltaMovement().scale(0.98));
        }
        if (!level().isClientSide && ++age >= 6000) discard();
    }
    /**
     * There is no target-player check, pickup event, stat or take animation, unlike Minecraft.
     */
    public void playerTouch(Player player) {
        if (level().isClientSide || pickupDelay > 0 || isRemoved()) return;
        player.getInventory().add(item);
        if (item.isEmpty()) discard();
    }
    /**
     * The stack is an unsynced field here, while Minecraft syncs it to clients.
     */
    @Override protected void defineSynchedData(SynchedEntityData.Builder b) {}
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putShort("Age", (short) age);
        tag.putShort("PickupDelay", (short) pickupDelay);
        if (!item.isEmpty()) tag.put("Item", item.save(registryAccess()));
    }
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        age = tag.getShort("Age");
        pickupDelay = tag.getShort("PickupDelay");
        item = ItemStack.parseOptional(registryAccess(), tag.getCompound("Item"));
    }
}
