// Stand-in of Minecraft's SmithingRecipe: only what the mod and the host use; not the real code.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public interface SmithingRecipe extends Recipe<SmithingRecipeInput> {
    default RecipeType<?> getType() { return RecipeType.SMITHING; }
    default boolean canCraftInDimensions(int width, int height) { return width >= 3 && height >= 1; }
    boolean isTemplateIngredient(ItemStack stack);
    boolean isBaseIngredient(ItemStack stack);
    boolean isAdditionIngredient(ItemStack stack);
}
