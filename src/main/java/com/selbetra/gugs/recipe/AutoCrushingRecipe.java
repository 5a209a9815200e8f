/*
 * Defines a recipe that turns one item stack matching an ingredient into a list of one to nine
 * result entries. The constructor enforces that size range, which the serializer also checks.
 * matches tests only the input stack. assemble and getResultItem both return a fresh copy of the
 * first result.
 */
package com.selbetra.gugs.recipe;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public final class AutoCrushingRecipe implements Recipe<AutoCrushingRecipeInput> {
	/**
	 * Upper bound shared with AutoCrushingRecipeSerializer's codec and network decoder, so parsed,
	 * decoded and directly built recipes obey the same limit.
	 */
	public static final int MAX_RESULT_ENTRIES = 9;

	private final Ingredient ingredient;
	private final List<AutoCrushingResult> results;

	public AutoCrushingRecipe(Ingredient ingredient, List<AutoCrushingResult> results) {
		if (results.isEmpty()) {
			throw new IllegalArgumentException("Auto crushing recipe must have at least one result");
		}

		if (results.size() > MAX_RESULT_ENTRIES) {
			throw new IllegalArgumentException("Auto crushing recipe cannot have more than " + MAX_RESULT_ENTRIES
					+ " result entries");
		}

		this.ingredient = ingredient;
		// Unmodifiable copy, so later changes to the caller's list do not reach the recipe;
		// results() hands out this same copy.
		this.results = List.copyOf(results);
	}

	public Ingredient ingredient() {
		return this.ingredient;
	}

	public List<AutoCrushingResult> results() {
		return this.results;
	}

	@Override
	public boolean matches(AutoCrushingRecipeInput input, Level level) {
		return this.ingredient.test(input.stack());
	}

	@Override
	public ItemStack assemble(AutoCrushingRecipeInput input, HolderLookup.Provider registries) {
		// Only the first entry is used; copyStack makes a new stack on each call, so callers may
		// change what they get.
		return this.results.getFirst().copyStack();
	}

	@Override
	public boolean canCraftInDimensions(int width, int height) {
		// No grid is involved, so any dimensions are accepted.
		return true;
	}

	@Override
	public ItemStack getResultItem(HolderLookup.Provider registries) {
		return this.results.getFirst().copyStack();
	}

	@Override
	public RecipeSerializer<?> getSerializer() {
		return ModRecipes.AUTO_CRUSHING_SERIALIZER.get();
	}

	@Override
	public RecipeType<?> getType() {
		return ModRecipes.AUTO_CRUSHING_TYPE.get();
	}
}
