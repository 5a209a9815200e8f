// Stand-in of Minecraft's Player: only what the mod and the host use; not the real code.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.OptionalInt;
import java.util.UUID;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingGetProjectileEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends LivingEntity {
    private final String name;
    protected Inventory inventory;
    protected Abilities abilities = new Abilities();
    protected FoodData foodData = new FoodData();
    protected ItemCooldowns cooldowns = new ItemCooldowns();
    public InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    public final Map<Stat<?>, Integer> stats = new HashMap<>();

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        // This is always the offline UUID made from the name, while Minecraft takes it from the
        // game profile.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.inventory = new Inventory(this);
        this.inventoryMenu = new InventoryMenu(inventory, !level.isClientSide, this);
        this.containerMenu = inventoryMenu;
        getAttribute(net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_DAMAGE).setBaseValue(1.0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) { super.defineSynchedData(builder); }

    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        super.tick();
        if (!level().isClientSide) {
            if (isShiftKeyDown() && isPassenger()) stopRiding(); // sneaking gets off
            if (containerMenu != inventoryMenu && !containerMenu.stillValid(this)) closeContainer();
            cooldowns.tick();
            foodData.tick(this);
            awardStat(Stats.CUSTOM.get(Stats.TIME_SINCE_REST));
        }
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }
    @Override
    public void aiStep() {
        super.aiStep();
        inventory.tick();
        // Only item entities are touched, and only on the server, while Minecraft touches every
        // nearby entity, such as xp orbs and arrows.
        if (!level().isClientSide && isAlive() && !isSpectator())
            for (ItemEntity e : level().getEntitiesOfClass(ItemEntity.class, getBoundingBox().inflate(1.0, 0.5, 1.0), e -> true)) e.playerTouch(this);
    }

    // Mirrors a server player into this (client) player: place, motion, data by id, abilities; inventory, food and cooldowns are shared.
    public void mirror(Player from) {
        xo = from.xo; yo = from.yo; zo = from.zo; yRotO = from.yRotO; xRotO = from.xRotO;
        yBodyRot = from.yBodyRot; yBodyRotO = from.yBodyRotO; yHeadRot = from.yHeadRot; yHeadRotO = from.yHeadRotO;
        setPos(from.getX(), from.getY(), from.getZ());
        setYRot(from.getYRot()); setXRot(from.getXRot());
        setDeltaMovement(from.getDeltaMovement());
        setOnGround(from.onGround());
        fallDistance = from.fallDistance;
        tickCount = from.tickCount;
        entityData.copyFrom(from.entityData);
        abilities.copyFrom(from.abilities);
        foodData = from.foodData;
        cooldowns = from.cooldowns;
        if (inventory != from.inventory) {
            inventory = from.inventory;
            inventoryMenu = new InventoryMenu(inventory, false, this);
            if (containerMenu == null || containerMenu instanceof InventoryMenu) containerMenu = inventoryMenu;
        }
        if (from.getBbWidth() != getBbWidth() || from.getBbHeight() != getBbHeight()) refreshDimensions();
    }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public void onUpdateAbilities() {}
    public FoodData getFoodData() { return foodData; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    /**
     * Minecraft reads creative mode from the game mode, not from this ability.
     */
    public boolean isCreative() { return abilities.instabuild; }
    public boolean hasInfiniteMaterials() { return abilities.instabuild; }
    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }
    /**
     * Minecraft refuses when both players share a team with friendly fire off.
     */
    public boolean canHarmPlayer(Player other) { return true; }
    @Override public boolean isInvulnerableTo(net.minecraft.world.damagesource.DamageSource s) {
        // Only a generic kill gets past invulnerability here, while Minecraft lets the bypass tag
        // through and applies the drowning, fall, fire and freeze game rules.
        return super.isInvulnerableTo(s) || abilities.invulnerable && !s.is(net.minecraft.world.damagesource.DamageTypes.GENERIC_KILL);
    }
    public boolean canEat(boolean alwaysEdible) { return abilities.invulnerable || alwaysEdible || foodData.needsFood(); }
    public boolean isLocalPlayer() { return false; }
    @Override public Component getName() { return Component.literal(name); }
    public String getScoreboardName() { return name; }
    public void displayClientMessage(Component message, boolean actionBar) {}
    public boolean canInteractWithBlock(BlockPos pos, double extra) {
        // The reach is fixed and measured to the block centre, while Minecraft uses the
        // interaction range attribute and the block's box.
        double r = 4.5 + extra + 0.87;
        return getEyePosition().distanceToSqr(Vec3.atCenterOf(pos)) < r * r;
    }

    // equipment comes from the inventory
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            case BODY -> ItemStack.EMPTY;
            default -> inventory.armor.get(slot.getIndex());
        };
    }
    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.setItem(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            case BODY -> {}
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    // menus; the server player does the real work
    public OptionalInt openMenu(@Nullable MenuProvider provider) { return OptionalInt.empty(); }
    public OptionalInt openMenu(@Nullable MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) { return openMenu(provider); }
    public OptionalInt openMenu(@Nullable MenuProvider provider, BlockPos pos) { return openMenu(provider, buf -> buf.writeBlockPos(pos)); }
    public void closeContainer() { containerMenu = inventoryMenu; }
    public void sendMerchantOffers(int containerId, MerchantOffers offers, int level, int xp, boolean showProgress, boolean canRestock) {}

    // Using the held item (or the empty hand) on an entity, as a right-click does.
    public InteractionResult interactOn(Entity target, InteractionHand hand) {
        if (isSpectator()) return InteractionResult.PASS;
        PlayerInteractEvent.EntityInteract event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, target));
        if (event.isCanceled()) return event.getCancellationResult();
        ItemStack stack = getItemInHand(hand), copy = stack.copy();
        InteractionResult r = target.interact(this, hand);
        if (r.consumesAction()) {
            if (abilities.instabuild && stack == getItemInHand(hand) && stack.getCount() < copy.getCount()) stack.setCount(copy.getCount());
            return r;
        }
        if (!stack.isEmpty() && target instanceof LivingEntity living) {
            if (abilities.instabuild) stack = copy;
            r = stack.interactLivingEntity(this, living, hand);
            if (r.consumesAction()) {
                if (stack.isEmpty() && !abilities.instabuild) setItemInHand(hand, ItemStack.EMPTY);
                return r;
            }
        }
        return InteractionResult.PASS;
    }

    @Nullable
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        ItemEntity e = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        e.setPickUpDelay(40);
        e.setDeltaMovement(getLookAngle().scale(0.3));
        level().addFreshEntity(e);
        return e;
    }

    @Override
    public ItemStack getProjectile(ItemStack weapon) {
        if (!(weapon.getItem() instanceof ProjectileWeaponItem)) return ItemStack.EMPTY;
        ItemStack found = ItemStack.EMPTY;
        // Only arrow items count here, while Minecraft asks the weapon, so crossbows also take
        // fireworks.
        if (getOffhandItem().getItem() instanceof ArrowItem) found = getOffhandItem();
        else if (getMainHandItem().getItem() instanceof ArrowItem) found = getMainHandItem();
        else for (int i = 0; i < inventory.getContainerSize() && found.isEmpty(); i++)
            if (inventory.getItem(i).getItem() instanceof ArrowItem) found = inventory.getItem(i);
        if (found.isEmpty() && abilities.instabuild) found = new ItemStack(Items.ARROW);
        return NeoForge.EVENT_BUS.post(new LivingGetProjectileEvent(this, weapon, found)).getProjectileItemStack();
    }

    @Override
    public ItemStack eat(Level level, ItemStack stack, FoodProperties food) {
        foodData.eat(food);
        awardStat(Stats.ITEM_USED.get(stack.getItem()));
        return super.eat(level, stack, food);
    }

    public void awardStat(Stat<?> stat) { awardStat(stat, 1); }
    /**
     * Minecraft's base player ignores stats and its server player keeps them in a stats counter,
     * while here they pile up in this map.
     */
    public void awardStat(Stat<?> stat, int n) { stats.merge(stat, n, Integer::sum); }
    public void resetStat(Stat<?> stat) { stats.remove(stat); }

    public boolean tryToStartFallFlying() {
        // Minecraft also refuses while the player is levitating or when the elytra is nearly
        // broken.
        if (!onGround() && !isFallFlying() && !isInWater() && getItemBySlot(EquipmentSlot.CHEST).is(Items.ELYTRA)) {
            startFallFlying();
            return true;
        }
        return false;
    }
    public void startFallFlying() { setSharedFlag(7, true); }
    public void stopFallFlying() { setSharedFlag(7, false); }
}
