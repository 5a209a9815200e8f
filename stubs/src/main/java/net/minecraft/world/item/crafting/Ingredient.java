// Stand-in of Minecraft's Ingredient: only what the mod and the host use; not the real code.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public final class Ingredient implements java.util.function.Predicate<ItemStack> {
    public boolean test(ItemStack stack) { return false; }
}
