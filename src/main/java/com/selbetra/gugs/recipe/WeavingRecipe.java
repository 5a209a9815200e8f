/*
 * A single-input recipe that matches when the one input stack fits the ingredient and holds at
 * least ingredientCount items, and then yields a copy of its fixed result. The fields are set once
 * in the constructor and read back through the accessors by the serializer's codecs.
 */
package com.selbetra.gugs.recipe;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public final class WeavingRecipe implements Recipe<WeavingRecipeInput> {
    private final Ingredient ingredient;
    private final int ingredientCount;
    private final ItemStack result;

    public WeavingRecipe(Ingredient ingredient, int ingredientCount, ItemStack result) {
        this.ingredient = ingredient;
        this.ingredientCount = ingredientCount;
        this.result = result;
    }

    @Override
    public boolean matches(WeavingRecipeInput input, Level level) {
        final ItemStack inputStack = input.ingredient();

        // Example: with ingredientCount 4, a stack of 3 matching items fails and a stack of 4 or
        // more passes. The empty check comes first, so an empty slot never reaches the ingredient
        // test.
        return !inputStack.isEmpty()
                && this.ingredient.test(inputStack)
                && inputStack.getCount() >= this.ingredientCount;
    }

    @Override
    public ItemStack assemble(WeavingRecipeInput input, HolderLookup.Provider registries) {
        // A copy is returned so callers cannot change the stored result.
        return this.result.copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // There is no crafting grid, so every size fits.
        return true;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return this.result.copy();
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipes.WEAVING_SERIALIZER.get();
    }

    @Override
    public RecipeType<?> getType() {
        return ModRecipes.WEAVING_TYPE.get();
    }

    public Ingredient ingredient() {
        return this.ingredient;
    }

    public int ingredientCount() {
        return this.ingredientCount;
    }

    /**
     * This returns the stored stack itself, not a copy, so callers must not modify it.
     */
    public ItemStack result() {
        return this.result;
    }
}
