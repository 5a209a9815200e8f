// Stand-in of Minecraft's SmithingRecipeInput: only what the mod and the host use; not the real code.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public record SmithingRecipeInput(ItemStack template, ItemStack base, ItemStack addition) implements RecipeInput {
}
