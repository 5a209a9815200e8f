// Stand-in of Minecraft's Ingredient: only what the mod and the host use; not the real code.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

// Items and item tags; JSON {"item": id} | {"tag": id} | a list of those. Tags are read when tested, so tags loaded later count.
public final class Ingredient implements java.util.function.Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of());
    private record Value(Item item, TagKey<Item> tag) {}
    private final List<Value> values;
    private Ingredient(List<Value> values) { this.values = values; }

    public static Ingredient of() { return EMPTY; }
    public static Ingredient of(ItemLike... items) { return of(Arrays.stream(items).map(ItemStack::new)); }
    public static Ingredient of(ItemStack... stacks) { return of(Arrays.stream(stacks)); }
    /**
     * Only each stack's item is kept, so getItems later yields count-one stacks without
     * components, whereas Minecraft's Ingredient keeps the stacks it was given.
     */
    public static Ingredient of(Stream<ItemStack> stacks) { return new Ingredient(stacks.filter(s -> !s.isEmpty()).map(s -> new Value(s.getItem(), null)).toList()); }
    public static Ingredient of(TagKey<Item> tag) { return new Ingredient(List.of(new Value(null, tag))); }

    public boolean test(ItemStack stack) {
        if (stack == null) return false;
        if (values.isEmpty()) return stack.isEmpty();
        for (Value v : values) if (v.tag != null ? stack.is(v.tag) : stack.is(v.item)) return true;
        return false;
    }
    public ItemStack[] getItems() {
        List<ItemStack> out = new ArrayList<>();
        for (Value v : values) {
            if (v.item != null) out.add(new ItemStack(v.item));
            else for (Holder<Item> h : BuiltInRegistries.ITEM.getTagOrEmpty(v.tag)) out.add(new ItemStack(h));
        }
        return out.toArray(ItemStack[]::new);
    }
    public boolean isEmpty() { return values.isEmpty(); }
    public boolean hasNoItems() { return getItems().length == 0; }

    private static final Codec<Value> VALUE_CODEC = Codec.of(v -> {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(v.tag != null ? "tag" : "item", (v.tag != null ? v.tag.location() : BuiltInRegistries.ITEM.getKey(v.item)).toString());
        return DataResult.success(m);
    }, t -> {
        if (t instanceof Map<?, ?> m && m.get("tag") instanceof String s) return DataResult.success(new Value(null, TagKey.create(Registries.ITEM, ResourceLocation.parse(s))));
        if (t instanceof Map<?, ?> m && m.get("item") instanceof String s) {
            Optional<Item> item = BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(s));
            return item.map(i -> DataResult.success(new Value(i, null))).orElseGet(() -> DataResult.error(() -> "Unknown item '" + s + "'"));
        }
        return DataResult.error(() -> "Not an ingredient value: " + t);
    });
    public static final Codec<Ingredient> CODEC = Codec.of(i -> i.values.size() == 1 ? VALUE_CODEC.write(i.values.get(0)) : VALUE_CODEC.listOf().write(i.values),
        t -> (t instanceof List<?> ? VALUE_CODEC.listOf().read(t) : VALUE_CODEC.read(t).map(List::of)).map(Ingredient::new));
    public static final Codec<Ingredient> CODEC_NONEMPTY = CODEC.validate(i -> i.isEmpty() ? DataResult.error(() -> "Item array cannot be empty, at least one item must be defined") : DataResult.success(i));
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC =
        ItemStack.OPTIONAL_LIST_STREAM_CODEC.map(l -> of(l.stream()), i -> Arrays.asList(i.getItems()));
}
