/*
 * Wraps the single item stack a crushing recipe is tested against, exposed as slot 0; any other
 * index throws.
 */
package com.selbetra.gugs.recipe;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

public record AutoCrushingRecipeInput(ItemStack stack) implements RecipeInput {
	@Override
	public ItemStack getItem(int index) {
		if (index != 0) {
			throw new IllegalArgumentException("Auto crushing recipe input only has slot 0");
		}

		return this.stack;
	}

	@Override
	public int size() {
		return 1;
	}
}
