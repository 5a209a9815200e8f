// Stand-in of NeoForge and its loader's DeferredBlock: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public class DeferredBlock<T extends Block> extends DeferredHolder<Block, T> implements net.minecraft.world.level.ItemLike {
    protected DeferredBlock(ResourceKey<Block> key) { super(key); }
    public Item asItem() { return get().asItem(); }
    public ItemStack toStack() { return toStack(1); }
    public ItemStack toStack(int count) { return new ItemStack(asItem(), count); }
    static <T extends Block> DeferredBlock<T> createBlock(net.minecraft.resources.ResourceLocation id) { return new DeferredBlock<>(ResourceKey.create(Registries.BLOCK, id)); }
}
