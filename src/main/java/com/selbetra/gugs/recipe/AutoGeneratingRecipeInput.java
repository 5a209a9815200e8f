/*
 * Bundles the fluid stack and base block state a generating recipe is tested against, copying the
 * fluid on construction. The item view has one slot 0 that always returns the empty stack, because
 * matching uses only the fluid and the block.
 */
package com.selbetra.gugs.recipe;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;

public record AutoGeneratingRecipeInput(FluidStack fluid, BlockState baseState) implements RecipeInput {
	public AutoGeneratingRecipeInput {
		fluid = fluid.copy();
	}

	@Override
	public ItemStack getItem(int index) {
		if (index != 0) {
			throw new IllegalArgumentException("Auto generating recipe input only has slot 0");
		}

		return ItemStack.EMPTY;
	}

	@Override
	public int size() {
		return 1;
	}
}
