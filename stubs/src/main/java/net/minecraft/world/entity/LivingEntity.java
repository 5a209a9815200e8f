// Stand-in of Minecraft's LivingEntity: only what the mod and the host use; not the real code.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

// Living entities move by their motion without gravity (no physics); the motion decays each tick.
public abstract class LivingEntity extends Entity {
    public Map<MobEffect, MobEffectInstance> getActiveEffectsMap() { return activeEffects; }
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.FLOAT);
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    public float yBodyRot, yBodyRotO, yHeadRot, yHeadRotO;
    public int hurtTime, deathTime, invulnerableTime;
    protected float lastHurt;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    protected boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        setHealth(getMaxHealth());
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder b) { b.define(DATA_HEALTH_ID, 1.0F); }

    // attributes and health
    public AttributeInstance getAttribute(Holder<Attribute> a) { return attributes.computeIfAbsent(a, AttributeInstance::new); }
    /**
     * Any attribute reads as its registered default here, because getAttribute creates a missing
     * instance; in the game, asking for an attribute the entity lacks throws.
     */
    public double getAttributeValue(Holder<Attribute> a) { return getAttribute(a).getValue(); }
    public double getAttributeBaseValue(Holder<Attribute> a) { return getAttribute(a).getBaseValue(); }
    public float getHealth() { return entityData.get(DATA_HEALTH_ID); }
    public void setHealth(float h) { entityData.set(DATA_HEALTH_ID, Math.clamp(h, 0.0F, getMaxHealth())); }
    public final float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public void heal(float amount) { if (getHealth() > 0) setHealth(getHealth() + amount); }
    public boolean isDeadOrDying() { return getHealth() <= 0.0F; }
    @Override public boolean isAlive() { return !isRemoved() && getHealth() > 0.0F; }
    @Override public void kill() { hurt(damageSources().genericKill(), Float.MAX_VALUE); }

    // ticking
    @Override
    public void tick() {
        super.tick();
        updateUsingItem();
        aiStep();
    }
    @Override
    public void baseTick() {
        super.baseTick();
        if (isAlive() && !level().isClientSide) {
            if (isUnderWater() && !hasEffect(MobEffects.WATER_BREATHING) && !(this instanceof Player p && p.getAbilities().invulnerable)) {
                setAirSupply(getAirSupply() - 1);
                if (getAirSupply() <= -20) { setAirSupply(0); hurt(damageSources().drown(), 2.0F); }
            } else if (getAirSupply() < getMaxAirSupply()) setAirSupply(Math.min(getAirSupply() + 4, getMaxAirSupply()));
        }
        if (hurtTime > 0) hurtTime--;
        if (invulnerableTime > 0) invulnerableTime--;
        if (isDeadOrDying() && level().isClientSide == false) tickDeath();
        tickEffects();
        yHeadRotO = yHeadRot;
        yBodyRotO = yBodyRot;
    }
    protected void tickDeath() {
        if (++deathTime >= 20 && !isRemoved()) remove(RemovalReason.KILLED);
    }
    public void aiStep() {
        Vec3 v = getDeltaMovement();
        // The decay is a fixed 0.546 each tick, on the ground or in the air; the game's depends on
        // the block underneath and is weaker in the air.
        if (isPassenger() || v.lengthSqr() < 1.0E-8) { if (!isPassenger()) setDeltaMovement(Vec3.ZERO); return; }
        move(MoverType.SELF, v);
        setDeltaMovement(v.scale(0.546));
    }

    // effects
    protected void tickEffects() {
        if (level().isClientSide) return;
        for (MobEffectInstance e : new ArrayList<>(activeEffects.values())) {
            if (!e.tick(this, () -> {})) activeEffects.remove(e.getEffect().value());
        }
    }
    public boolean addEffect(MobEffectInstance e) { return addEffect(e, null); }
    /**
     * Never consults canBeAffected, so only the Applicable event can refuse an effect; the game's
     * addEffect also checks canBeAffected.
     */
    public boolean addEffect(MobEffectInstance e, @Nullable Entity source) {
        if (!NeoForge.EVENT_BUS.post(new MobEffectEvent.Applicable(this, e, source)).getApplicationResult()) return false;
        MobEffectInstance old = activeEffects.get(e.getEffect().value());
        if (old == null) { activeEffects.put(e.getEffect().value(), e); return true; }
        return old.update(e);
    }
    /**
     * Fixed true, where the game refuses certain effects for certain entity types.
     */
    public boolean canBeAffected(MobEffectInstance e) { return true; }
    public boolean hasEffect(Holder<MobEffect> e) { return activeEffects.containsKey(e.value()); }
    @Nullable public MobEffectInstance getEffect(Holder<MobEffect> e) { return activeEffects.get(e.value()); }
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }
    /**
     * Only drops the instance from the map; the game also undoes the effect's attribute changes
     * when it is removed.
     */
    public boolean removeEffect(Holder<MobEffect> e) {
        return activeEffects.remove(e.value()) != null;
    }
    public boolean removeAllEffects() {
        boolean any = false;
        for (MobEffectInstance e : new ArrayList<>(activeEffects.values())) any |= removeEffect(e.getEffect());
        return any;
    }

    // damage
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || level().isClientSide || isDeadOrDying()) return false;
        DamageContainer container = new DamageContainer(source, amount);
        if (NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, container)).isCanceled()) return false;
        amount = container.getNewDamage();
        if (invulnerableTime > 10 && !source.is(DamageTypes.GENERIC_KILL)) {
            if (amount <= lastHurt) return false;
            float extra = amount - lastHurt;
            lastHurt = amount;
            amount = extra;
        } else { lastHurt = amount; invulnerableTime = 20; hurtTime = 10; }
        container.setNewDamage(amount);
        actuallyHurt(source, container);
        hurtMarked = true;
        Entity attacker = source.getDirectEntity();
        if (attacker != null) knockback(0.4, attacker.getX() - getX(), attacker.getZ() - getZ());
        if (isDeadOrDying()) die(source);
        return true;
    }
    /**
     * Only Resistance lowers the damage here; the game also takes off armor, protection
     * enchantments and absorption before health drops.
     */
    protected void actuallyHurt(DamageSource source, DamageContainer container) {
        float amount = container.getNewDamage();
        MobEffectInstance res = getEffect(MobEffects.DAMAGE_RESISTANCE);
        if (res != null && !source.is(DamageTypes.GENERIC_KILL) && !source.is(DamageTypes.FELL_OUT_OF_WORLD))
            amount = Math.max(amount * (25 - (res.getAmplifier() + 1) * 5) / 25.0F, 0.0F);
        container.setNewDamage(amount);
        LivingDamageEvent.Pre pre = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, container));
        amount = pre.getNewDamage();
        if (amount > 0) setHealth(getHealth() - amount);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, container));
    }
    /**
     * Only marks the entity dead; unlike the game, no loot or experience is dropped.
     */
    public void die(DamageSource source) {
        if (isRemoved() || dead) return;
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            if (getHealth() <= 0) setHealth(1.0F);
            return;
        }
        dead = true;
        deathTime = 0;
    }
    public void knockback(double strength, double x, double z) {
        LivingKnockBackEvent event = NeoForge.EVENT_BUS.post(new LivingKnockBackEvent(this, (float) strength, x, z));
        if (event.isCanceled()) return;
        strength = event.getStrength() * (1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE));
        if (strength <= 0) return;
        Vec3 v = getDeltaMovement(), d = new Vec3(event.getRatioX(), 0, event.getRatioZ()).normalize().scale(strength);
        setDeltaMovement(v.x / 2 - d.x, onGround() ? Math.min(0.4, v.y / 2 + strength) : v.y, v.z / 2 - d.z);
    }

    // equipment and hands
    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public static EquipmentSlot getSlotForHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND; }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(getSlotForHand(hand)); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(getSlotForHand(hand), stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public boolean isHolding(Item item) { return getMainHandItem().is(item) || getOffhandItem().is(item); }
    /**
     * Empty here; the game shows the item breaking to nearby players.
     */
    public void onEquippedItemBroken(Item item, EquipmentSlot slot) {}
    public void swing(InteractionHand hand) { swing(hand, false); }
    /**
     * Empty here, so no arm swing starts or reaches other players, unlike the game.
     */
    public void swing(InteractionHand hand, boolean updateSelf) {}
    public ItemStack getProjectile(ItemStack weapon) { return ItemStack.EMPTY; }

    // using an item (eating, drawing a bow): finished on its own after its use duration, or released
    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        useItemRemaining = stack.getUseDuration(this);
        usedHand = hand;
    }
    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public ItemStack getUseItem() { return useItem; }
    public InteractionHand getUsedItemHand() { return usedHand; }
    public int getUseItemRemainingTicks() { return useItemRemaining; }
    public int getTicksUsingItem() { return isUsingItem() ? useItem.getUseDuration(this) - useItemRemaining : 0; }
    public void stopUsingItem() { useItem = ItemStack.EMPTY; useItemRemaining = 0; }
    public void releaseUsingItem() {
        if (!useItem.isEmpty()) useItem.releaseUsing(level(), this, useItemRemaining);
        stopUsingItem();
    }
    public void completeUsingItem() {
        if (!isUsingItem()) return;
        ItemStack result = useItem.finishUsingItem(level(), this);
        if (result != useItem) setItemInHand(usedHand, result);
        stopUsingItem();
    }
    protected void updateUsingItem() {
        if (!isUsingItem()) return;
        if (getItemInHand(usedHand) != useItem) { stopUsingItem(); return; }
        useItem.onUseTick(level(), this, useItemRemaining);
        // Finishes every item when its time runs out; the game skips this for items that finish
        // only on release.
        if (--useItemRemaining == 0 && !level().isClientSide) completeUsingItem();
    }
    public ItemStack eat(Level level, ItemStack stack) {
        FoodProperties food = stack.getFoodProperties(this);
        return food != null ? eat(level, stack, food) : stack;
    }
    public ItemStack eat(Level level, ItemStack stack, FoodProperties food) {
        for (FoodProperties.PossibleEffect e : food.effects()) if (Math.random() < e.probability()) addEffect(e.effect());
        if (!(this instanceof Player p && p.getAbilities().instabuild)) stack.shrink(1);
        return stack;
    }

    // looks and state
    @Override public float getYHeadRot() { return yHeadRot; }
    @Override public void setYHeadRot(float r) { yHeadRot = r; }
    @Override public void setYBodyRot(float r) { yBodyRot = r; }
    public boolean isBaby() { return false; }
    public float getScale() { return isBaby() ? 0.5F : 1.0F; }
    @Override public EntityDimensions getDimensions(Pose pose) { return getType().getDimensions().scale(getScale()); }
    public boolean isSleeping() { return getPose() == Pose.SLEEPING; }
    public boolean isFallFlying() { return getSharedFlag(7); }
    @Override public boolean isPickable() { return !isRemoved(); }
    @Override public boolean isPushable() { return isAlive() && !isSpectator(); }
    @Override public boolean canBeCollidedWith() { return false; }
    @Override
    public void stopRiding() {
        Entity v = getVehicle();
        super.stopRiding();
        if (v != null && getVehicle() == null && !level().isClientSide) {
            Vec3 p = v.getDismountLocationForPassenger(this);
            dismountTo(p.x, p.y, p.z);
        }
    }

    // saving
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", getHealth());
        tag.putShort("HurtTime", (short) hurtTime);
        tag.putShort("DeathTime", (short) deathTime);
        if (!activeEffects.isEmpty()) {
            ListTag l = new ListTag();
            for (MobEffectInstance e : activeEffects.values()) l.add(e.save());
            tag.put("active_effects", l);
        }
        if (!(this instanceof Player)) {
            ListTag hands = new ListTag(), armor = new ListTag();
            for (EquipmentSlot s : EquipmentSlot.values()) {
                if (s == EquipmentSlot.BODY) continue;
                (s.isArmor() ? armor : hands).add(getItemBySlot(s).saveOptional(registryAccess()));
            }
            tag.put("HandItems", hands);
            tag.put("ArmorItems", armor);
        }
    }
    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health", Tag.TAG_ANY_NUMERIC)) setHealth(tag.getFloat("Health"));
        hurtTime = tag.getShort("HurtTime");
        deathTime = tag.getShort("DeathTime");
        activeEffects.clear();
        for (Tag t : tag.getList("active_effects", Tag.TAG_COMPOUND)) {
            MobEffectInstance e = MobEffectInstance.load((CompoundTag) t);
            if (e != null) activeEffects.put(e.getEffect().value(), e);
        }
        if (!(this instanceof Player)) {
            ListTag hands = tag.getList("HandItems", Tag.TAG_COMPOUND), armor = tag.getList("ArmorItems", Tag.TAG_COMPOUND);
            for (EquipmentSlot s : EquipmentSlot.values()) {
                ListTag l = s.isArmor() ? armor : hands;
                if (s != EquipmentSlot.BODY && s.getIndex() < l.size()) setItemSlot(s, ItemStack.parseOptional(registryAccess(), l.getCompound(s.getIndex())));
            }
        }
    }
}
