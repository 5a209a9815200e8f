/*
 * Defines a recipe matched against a fluid stack and a base block state that yields one to three
 * results. The constructor enforces that size range, which AutoGeneratingRecipeSerializer also
 * checks. matches requires both the fluid ingredient and the base ingredient to accept the input.
 * assemble and getResultItem return the first result's copyStack.
 */
package com.selbetra.gugs.recipe;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public final class AutoGeneratingRecipe implements Recipe<AutoGeneratingRecipeInput> {
	/**
	 * Shared with the serializer's codec and network decoder, so every path enforces the same
	 * limit.
	 */
	public static final int MAX_RESULT_ENTRIES = 3;

	private final AutoGeneratingFluidIngredient fluid;
	private final AutoGeneratingBaseIngredient base;
	private final List<AutoGeneratingResult> results;

	public AutoGeneratingRecipe(
			AutoGeneratingFluidIngredient fluid,
			AutoGeneratingBaseIngredient base,
			List<AutoGeneratingResult> results
	) {
		if (results.isEmpty()) {
			throw new IllegalArgumentException("Auto generating recipe must have at least one result");
		}

		if (results.size() > MAX_RESULT_ENTRIES) {
			throw new IllegalArgumentException("Auto generating recipe cannot have more than " + MAX_RESULT_ENTRIES
					+ " result entries");
		}

		this.fluid = fluid;
		this.base = base;
		// Unmodifiable copy; later edits to the caller's list do not reach the recipe.
		this.results = List.copyOf(results);
	}

	public AutoGeneratingFluidIngredient fluid() {
		return this.fluid;
	}

	public AutoGeneratingBaseIngredient base() {
		return this.base;
	}

	public List<AutoGeneratingResult> results() {
		return this.results;
	}

	@Override
	public boolean matches(AutoGeneratingRecipeInput input, Level level) {
		// The fluid test runs first; the base test runs only when the fluid matches, because &&
		// short-circuits.
		return this.fluid.test(input.fluid()) && this.base.test(input.baseState());
	}

	@Override
	public ItemStack assemble(AutoGeneratingRecipeInput input, HolderLookup.Provider registries) {
		// Only the first entry is used here; the other entries are reachable through results().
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
		return ModRecipes.AUTO_GENERATING_SERIALIZER.get();
	}

	@Override
	public RecipeType<?> getType() {
		return ModRecipes.AUTO_GENERATING_TYPE.get();
	}
}
