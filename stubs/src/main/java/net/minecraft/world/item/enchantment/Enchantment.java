// Stand-in of Minecraft's Enchantment: only what the mod and the host use; not the real code.
package net.minecraft.world.item.enchantment;

import java.util.Set;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;

// Data-driven in the game; here a name, a maximum level and the keys it excludes.
public final class Enchantment {
    private final Component description;
    private final int maxLevel;
    private final Set<ResourceKey<Enchantment>> exclusiveSet;

    public Enchantment(Component description, int maxLevel, Set<ResourceKey<Enchantment>> exclusiveSet) { this.description = description; this.maxLevel = maxLevel; this.exclusiveSet = exclusiveSet; }
    public Component description() { return description; }
    public int getMaxLevel() { return maxLevel; }
    public Set<ResourceKey<Enchantment>> exclusiveSet() { return exclusiveSet; }

    public static boolean areCompatible(Holder<Enchantment> first, Holder<Enchantment> second) {
        return !first.equals(second) && !excludes(first, second) && !excludes(second, first);
    }
    private static boolean excludes(Holder<Enchantment> a, Holder<Enchantment> b) { return b.unwrapKey().map(a.value().exclusiveSet::contains).orElse(false); }
    public static Component getFullname(Holder<Enchantment> holder, int level) {
        MutableComponent c = holder.value().description.copy();
        return level != 1 || holder.value().maxLevel != 1 ? c.append(" ").append(Component.translatable("enchantment.level." + level)) : c;
    }
}
