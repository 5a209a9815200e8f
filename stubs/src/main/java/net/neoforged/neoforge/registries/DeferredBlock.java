// Stand-in of NeoForge and its loader's DeferredBlock: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.registries;

import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public class DeferredBlock<T extends net.minecraft.world.level.block.Block> extends DeferredHolder<net.minecraft.world.level.block.Block, T> implements net.minecraft.world.level.ItemLike {
}
