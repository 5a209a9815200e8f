// Stand-in of Minecraft's ItemEnchantments: only what the mod and the host use; not the real code.
package net.minecraft.world.item.enchantment;

import com.mojang.serialization.Codec;
import java.util.*;
import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());
    /**
     * An unknown id throws from inside this codec rather than giving a decode error as Minecraft's
     * registry-based codec does.
     */
    private static final Codec<Holder<Enchantment>> HOLDER_CODEC = ResourceLocation.CODEC.xmap(
        id -> { Enchantments.bootstrap(); return MappedRegistry.<Enchantment>getOrCreate(Registries.ENCHANTMENT).getHolder(id).orElseThrow(); },
        h -> h.unwrapKey().orElseThrow().location());
    public static final Codec<ItemEnchantments> CODEC = Codec.unboundedMap(HOLDER_CODEC, Codec.intRange(1, 255)).xmap(ItemEnchantments::new, e -> e.levels);
    private final Map<Holder<Enchantment>, Integer> levels;

    private ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) { this.levels = Collections.unmodifiableMap(new LinkedHashMap<>(levels)); }
    public int getLevel(Holder<Enchantment> e) { return levels.getOrDefault(e, 0); }
    public Set<Holder<Enchantment>> keySet() { return levels.keySet(); }
    public Set<Map.Entry<Holder<Enchantment>, Integer>> entrySet() { return levels.entrySet(); }
    public int size() { return levels.size(); }
    public boolean isEmpty() { return levels.isEmpty(); }
    /**
     * Every line is gray and in stored order in this stub; Minecraft colours curses red and orders
     * lines by its tooltip-order tag.
     */
    public void addToTooltip(List<Component> lines) { levels.forEach((e, l) -> lines.add(Enchantment.getFullname(e, l).copy().withStyle(ChatFormatting.GRAY))); }
    @Override public boolean equals(Object o) { return o instanceof ItemEnchantments e && levels.equals(e.levels); }
    @Override public int hashCode() { return levels.hashCode(); }

    public static class Mutable {
        private final Map<Holder<Enchantment>, Integer> levels;
        public Mutable(ItemEnchantments from) { levels = new LinkedHashMap<>(from.levels); }
        public void set(Holder<Enchantment> e, int level) { if (level <= 0) levels.remove(e); else levels.put(e, Math.min(level, 255)); }
        public void upgrade(Holder<Enchantment> e, int level) { if (level > 0) levels.merge(e, Math.min(level, 255), Math::max); }
        public int getLevel(Holder<Enchantment> e) { return levels.getOrDefault(e, 0); }
        public Set<Holder<Enchantment>> keySet() { return levels.keySet(); }
        public ItemEnchantments toImmutable() { return new ItemEnchantments(levels); }
    }
}
