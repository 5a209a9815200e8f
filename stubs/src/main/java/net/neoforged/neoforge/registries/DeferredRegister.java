// Stand-in of NeoForge and its loader's DeferredRegister: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.registries;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class DeferredRegister<T> {
    public static class Blocks extends DeferredRegister<net.minecraft.world.level.block.Block> {
    }
    public static class Items extends DeferredRegister<net.minecraft.world.item.Item> {
    }
}
