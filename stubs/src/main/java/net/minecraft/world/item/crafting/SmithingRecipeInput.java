// Stand-in of Minecraft's SmithingRecipeInput: only what the mod and the host use; not the real code.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public record SmithingRecipeInput(ItemStack template, ItemStack base, ItemStack addition) implements RecipeInput {
    public ItemStack getItem(int index) {
        return switch (index) { case 0 -> template; case 1 -> base; case 2 -> addition; default -> throw new IllegalArgumentException("Recipe does not contain slot " + index); };
    }
    public int size() { return 3; }
}
