// Stand-in of NeoForge and its loader's DeferredItem: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class DeferredItem<T extends Item> extends DeferredHolder<Item, T> implements net.minecraft.world.level.ItemLike {
    protected DeferredItem(ResourceKey<Item> key) { super(key); }
    public Item asItem() { return get(); }
    public ItemStack toStack() { return toStack(1); }
    public ItemStack toStack(int count) { return new ItemStack(asItem(), count); }
    static <T extends Item> DeferredItem<T> createItem(net.minecraft.resources.ResourceLocation id) { return new DeferredItem<>(ResourceKey.create(Registries.ITEM, id)); }
}
