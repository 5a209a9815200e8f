// Stand-in of Minecraft's ItemCost: only what the mod and the host use; not the real code.
package net.minecraft.world.item.trading;

import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

// A trade's price: an item and a count (component conditions are not modelled).
public record ItemCost(Holder<Item> item, int count) {
    public ItemCost(ItemLike item) { this(item, 1); }
    public ItemCost(ItemLike item, int count) { this(item.asItem().builtInRegistryHolder(), count); }
    public ItemStack itemStack() { return new ItemStack(item, count); }
    public boolean test(ItemStack stack) { return stack.is(item); }
}
