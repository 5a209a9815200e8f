// Stand-in of Minecraft's ItemStack: only what the mod and the host use; not the real code.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.*;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.BuiltInRegistries;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.ItemCapability;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0, new LinkedHashMap<>());
    // {"id": item, "count": n (default 1), "components": patch}; air is refused (OPTIONAL_CODEC: {} is the empty stack).
    public static final Codec<ItemStack> CODEC = Codec.lazyInitialized(() -> RecordCodecBuilder.<ItemStack>create(i -> i.group(
            BuiltInRegistries.ITEM.holderByNameCodec().fieldOf("id").forGetter(ItemStack::getItemHolder),
            Codec.intRange(1, 99).optionalFieldOf("count", 1).forGetter(ItemStack::getCount),
            DataComponentPatch.CODEC.optionalFieldOf("components", DataComponentPatch.EMPTY).forGetter(ItemStack::getComponentsPatch))
        .apply(i, ItemStack::new)).validate(s -> s.isEmpty() ? DataResult.error(() -> "Item must not be minecraft:air") : DataResult.success(s)));
    /**
     * No extra checks here: Minecraft's strict codec also rejects a count above the item's maximum
     * stack size and invalid components, while this one accepts whatever CODEC accepts.
     */
    public static final Codec<ItemStack> STRICT_CODEC = CODEC;
    public static final Codec<ItemStack> OPTIONAL_CODEC = Codec.of(s -> s.isEmpty() ? DataResult.success(new LinkedHashMap<>()) : CODEC.write(s),
        t -> t instanceof Map<?, ?> m && m.isEmpty() ? DataResult.success(EMPTY) : CODEC.read(t));
    // Network form: count (0 = empty), item id, then each patched component by id (its stream codec, else its codec as NBT).
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of((b, s) -> {
        // This layout is the stub's own: Minecraft writes the item as a numeric registry id and
        // the patch as counts of added and removed components followed by them, so the bytes
        // differ from the game's.
        b.writeVarInt(s.getCount());
        if (s.isEmpty()) return;
        b.writeResourceLocation(BuiltInRegistries.ITEM.getKey(s.getItem()));
        List<Map.Entry<DataComponentType<?>, Optional<?>>> es = s.patch.entrySet().stream().filter(e -> wire(e.getKey()) != null).toList();
        b.writeVarInt(es.size());
        for (Map.Entry<DataComponentType<?>, Optional<?>> e : es) {
            b.writeResourceLocation(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey()));
            b.writeBoolean(e.getValue().isPresent());
            e.getValue().ifPresent(v -> ((StreamCodec) wire(e.getKey())).encode(b, v));
        }
    }, b -> {
        int count = b.readVarInt();
        if (count <= 0) return EMPTY;
        ItemStack s = new ItemStack(BuiltInRegistries.ITEM.get(b.readResourceLocation()), count);
        for (int n = b.readVarInt(); n > 0; n--) {
            DataComponentType<?> t = BuiltInRegistries.DATA_COMPONENT_TYPE.get(b.readResourceLocation());
            s.patch.put(t, b.readBoolean() ? Optional.of(wire(t).decode(b)) : Optional.empty());
        }
        return s;
    });
    /**
     * Unlike Minecraft, where this non-optional codec throws on encoding or decoding an empty
     * stack, here it is the same codec and passes an empty stack as count 0.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = OPTIONAL_STREAM_CODEC;
    public static final StreamCodec<RegistryFriendlyByteBuf, List<ItemStack>> OPTIONAL_LIST_STREAM_CODEC = OPTIONAL_STREAM_CODEC.apply(ByteBufCodecs.list());
    @SuppressWarnings("unchecked")
    private static StreamCodec<? super RegistryFriendlyByteBuf, Object> wire(DataComponentType<?> t) {
        if (t.streamCodec() != null) return (StreamCodec<? super RegistryFriendlyByteBuf, Object>) t.streamCodec();
        return t.codec() == null ? null : (StreamCodec<? super RegistryFriendlyByteBuf, Object>) (StreamCodec<?, ?>) ByteBufCodecs.fromCodec(t.codec());
    }

    private final Item item;
    private int count;
    // Patch over the item's default components: a value, or Optional.empty() for a removed default.
    private final Map<DataComponentType<?>, Optional<?>> patch;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this(item == null ? null : item.asItem(), count, new LinkedHashMap<>()); }
    public ItemStack(Holder<Item> item) { this(item.value(), 1); }
    public ItemStack(Holder<Item> item, int count) { this(item.value(), count); }
    public ItemStack(Holder<Item> item, int count, DataComponentPatch patch) { this(item.value(), count, new LinkedHashMap<>(patch.map())); }
    private ItemStack(Item item, int count, Map<DataComponentType<?>, Optional<?>> patch) { this.item = item; this.count = count; this.patch = patch; }

    public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public Holder<Item> getItemHolder() { return getItem().builtInRegistryHolder(); }
    public boolean is(Item other) { return getItem() == other; }
    public boolean is(TagKey<Item> tag) { return getItemHolder().is(tag); }
    public boolean is(Holder<Item> holder) { return getItem() == holder.value(); }
    public boolean is(Predicate<Holder<Item>> p) { return p.test(getItemHolder()); }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int n) { setCount(count + n); }
    public void shrink(int n) { grow(-n); }
    public void limitSize(int max) { if (!isEmpty() && count > max) setCount(max); }
    public void consume(int n, LivingEntity entity) { if (!(entity instanceof Player p && p.getAbilities().instabuild)) shrink(n); }
    public ItemStack split(int n) { int k = Math.min(n, getCount()); ItemStack r = copyWithCount(k); shrink(k); return r; }
    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count, new LinkedHashMap<>(patch)); }
    public ItemStack copyWithCount(int n) { if (isEmpty()) return EMPTY; ItemStack c = copy(); c.setCount(n); return c; }
    public ItemStack copyAndClear() { ItemStack c = copy(); setCount(0); return c; }
    public ItemStack transmuteCopy(ItemLike other, int n) { return isEmpty() ? EMPTY : new ItemStack(other.asItem(), n, new LinkedHashMap<>(patch)); }

    // Components
    private DataComponentMap prototype() { return isEmpty() ? DataComponentMap.EMPTY : item.components(); }
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        Optional<?> o = patch.get(type);
        return o != null ? (T) o.orElse(null) : prototype().get(type);
    }
    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) { T v = get(type); return v != null ? v : fallback; }
    public boolean has(DataComponentType<?> type) { return get(type) != null; }
    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        T old = (T) get(type);
        if (value == null) unset(type);
        else if (Objects.equals(value, prototype().get(type))) patch.remove(type);
        else patch.put(type, Optional.of(value));
        return old;
    }
    public <T> T remove(DataComponentType<? extends T> type) { T old = get(type); unset(type); return old; }
    private void unset(DataComponentType<?> type) { if (prototype().has(type)) patch.put(type, Optional.empty()); else patch.remove(type); }
    public <T> T update(DataComponentType<T> type, T fallback, UnaryOperator<T> f) { return set(type, f.apply(getOrDefault(type, fallback))); }
    public <T, U> T update(DataComponentType<T> type, T fallback, U arg, BiFunction<T, U, T> f) { return set(type, f.apply(getOrDefault(type, fallback), arg)); }
    public DataComponentPatch getComponentsPatch() { return isEmpty() ? DataComponentPatch.EMPTY : new DataComponentPatch(Collections.unmodifiableMap(new LinkedHashMap<>(patch))); }
    public DataComponentMap getComponents() {
        DataComponentMap.Builder b = DataComponentMap.builder().addAll(prototype());
        patch.forEach((t, v) -> set(b, t, v.orElse(null)));
        return b.build();
    }
    @SuppressWarnings("unchecked") private static <T> void set(DataComponentMap.Builder b, DataComponentType<T> t, Object v) { b.set(t, (T) v); }
    @SuppressWarnings("unchecked")
    public void applyComponents(DataComponentPatch p) { p.map().forEach((t, v) -> { if (v.isPresent()) set((DataComponentType<Object>) t, v.get()); else remove(t); }); }
    @SuppressWarnings("unchecked")
    public void applyComponents(DataComponentMap m) { for (DataComponentType<?> t : m.keySet()) set((DataComponentType<Object>) t, m.get(t)); }

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (a.isEmpty() || b.isEmpty()) return a.isEmpty() && b.isEmpty();
        return a.is(b.getItem()) && a.patch.equals(b.patch);
    }
    public static boolean matches(ItemStack a, ItemStack b) { return a == b || a.getCount() == b.getCount() && isSameItemSameComponents(a, b); }
    public static int hashItemAndComponents(ItemStack s) { return s.isEmpty() ? 0 : 31 * s.getItem().hashCode() + s.patch.hashCode(); }

    // Stack size and damage
    public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }
    public boolean isStackable() { return getMaxStackSize() > 1 && (!isDamageableItem() || !isDamaged()); }
    public boolean isDamageableItem() { return has(DataComponents.MAX_DAMAGE) && !has(DataComponents.UNBREAKABLE) && has(DataComponents.DAMAGE); }
    public boolean isDamaged() { return isDamageableItem() && getDamageValue() > 0; }
    public int getDamageValue() { return Math.clamp(getOrDefault(DataComponents.DAMAGE, 0), 0, Math.max(0, getMaxDamage())); }
    public void setDamageValue(int d) { set(DataComponents.DAMAGE, Math.clamp(d, 0, Math.max(0, getMaxDamage()))); }
    public int getMaxDamage() { return getOrDefault(DataComponents.MAX_DAMAGE, 0); }
    // Adds damage; true when the stack reached its maximum (the caller breaks it). Creative players take none.
    public boolean hurt(int amount, Player player) {
        if (!isDamageableItem() || amount <= 0 || player != null && player.getAbilities().instabuild) return false;
        // The full amount is added: Minecraft first lets enchantments such as Unbreaking reduce it
        // and fires a durability criterion, which this stub does not.
        int d = getDamageValue() + amount;
        setDamageValue(d);
        return d >= getMaxDamage();
    }
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (entity.level().isClientSide) return;
        if (hurt(amount, entity instanceof Player p ? p : null)) {
            Item broken = getItem();
            shrink(1);
            entity.onEquippedItemBroken(broken, slot);
            setDamageValue(0);
        }
    }

    // Use flow: the host calls these; each delegates to the item.
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return getItem().use(level, player, hand); }
    /**
     * Delegates straight to the item: Minecraft also refuses use in adventure mode without a
     * matching can-place-on component and awards the item-used statistic, neither of which happens
     * here.
     */
    public InteractionResult useOn(UseOnContext ctx) { return getItem().useOn(ctx); }
    public InteractionResult interactLivingEntity(Player player, LivingEntity target, InteractionHand hand) { return getItem().interactLivingEntity(this, player, target, hand); }
    public ItemStack finishUsingItem(Level level, LivingEntity entity) { return getItem().finishUsingItem(this, level, entity); }
    public void releaseUsing(Level level, LivingEntity entity, int timeLeft) { getItem().releaseUsing(this, level, entity, timeLeft); }
    public void onUseTick(Level level, LivingEntity entity, int timeLeft) { getItem().onUseTick(level, entity, this, timeLeft); }
    public net.minecraft.world.food.FoodProperties getFoodProperties(LivingEntity entity) { return get(DataComponents.FOOD); }
    public int getUseDuration(LivingEntity entity) { return getItem().getUseDuration(this, entity); }
    public UseAnim getUseAnimation() { return getItem().getUseAnimation(this); }
    public void inventoryTick(Level level, Entity entity, int slot, boolean selected) { if (!isEmpty()) getItem().inventoryTick(this, level, entity, slot, selected); }
    /**
     * The amount is ignored: Minecraft also awards the crafted-item statistic by that amount.
     */
    public void onCraftedBy(Level level, Player player, int amount) { getItem().onCraftedBy(this, level, player); }
    public void mineBlock(Level level, BlockState state, BlockPos pos, Player player) { getItem().mineBlock(this, level, state, pos, player); }
    public boolean hurtEnemy(LivingEntity target, Player attacker) { return getItem().hurtEnemy(this, target, attacker); }
    public float getDestroySpeed(BlockState state) { return getItem().getDestroySpeed(this, state); }
    public boolean isCorrectToolForDrops(BlockState state) { return getItem().isCorrectToolForDrops(this, state); }
    public <T> T getCapability(ItemCapability<T, Void> cap) { return cap.getCapability(this, null); }
    public <T, C> T getCapability(ItemCapability<T, C> cap, C context) { return cap.getCapability(this, context); }

    // Names, tooltip, glint
    public Component getHoverName() { Component n = get(DataComponents.CUSTOM_NAME); return n != null ? n : getItem().getName(this); }
    /**
     * Returns the component as stored: in Minecraft an enchanted common or uncommon stack reads as
     * rare and an enchanted rare one as epic, which this stub skips.
     */
    public Rarity getRarity() { return getOrDefault(DataComponents.RARITY, Rarity.COMMON); }
    public String getDescriptionId() { return getItem().getDescriptionId(this); }
    public boolean isEnchanted() { return !getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).isEmpty(); }
    public boolean isEnchantable() { return getItem().isEnchantable(this) && !isEnchanted(); }
    public ItemEnchantments getEnchantments() { return getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY); }
    public boolean hasFoil() { Boolean o = get(DataComponents.ENCHANTMENT_GLINT_OVERRIDE); return o != null ? o : getItem().isFoil(this); }
    // The tooltip the client shows: name, the item's lines, unbreakable, advanced info; then NeoForge's ItemTooltipEvent.
    public List<Component> getTooltipLines(Item.TooltipContext ctx, Player player, TooltipFlag flag) {
        // Fewer lines than Minecraft: lore, dye colour, armour trim, attribute modifiers and the
        // hide-tooltip components are not handled, and advanced mode shows no component count.
        List<Component> lines = new ArrayList<>();
        MutableComponent name = Component.empty().append(getHoverName()).withStyle(getRarity().color());
        if (has(DataComponents.CUSTOM_NAME)) name.withStyle(ChatFormatting.ITALIC);
        lines.add(name);
        getItem().appendHoverText(this, ctx, lines, flag);
        getEnchantments().addToTooltip(lines);
        if (has(DataComponents.UNBREAKABLE)) lines.add(Component.translatable("item.unbreakable").withStyle(ChatFormatting.BLUE));
        if (flag.isAdvanced()) {
            if (isDamaged()) lines.add(Component.translatable("item.durability", getMaxDamage() - getDamageValue(), getMaxDamage()));
            lines.add(Component.literal(BuiltInRegistries.ITEM.getKey(getItem()).toString()).withStyle(ChatFormatting.DARK_GRAY));
        }
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.player.ItemTooltipEvent(this, player, lines, flag, ctx));
        return lines;
    }

    // Saving: NBT through CODEC; an empty stack saves as an empty compound.
    public Tag save(HolderLookup.Provider registries) { return CODEC.encodeStart(NbtOps.INSTANCE, this).getOrThrow(); }
    public Tag save(HolderLookup.Provider registries, Tag prefix) { return CODEC.encode(this, NbtOps.INSTANCE, prefix).getOrThrow(); }
    public Tag saveOptional(HolderLookup.Provider registries) { return isEmpty() ? new CompoundTag() : save(registries); }
    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) { return CODEC.parse(NbtOps.INSTANCE, tag).result(); }
    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) { return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY); }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
