/*
 * A recipe input holding exactly one stack, which is the only slot a weaving recipe reads.
 */
package com.selbetra.gugs.recipe;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;

public record WeavingRecipeInput(ItemStack ingredient) implements RecipeInput {
    @Override
    public ItemStack getItem(int index) {
        // Only index 0 exists, which matches size 1; any other index throws.
        if (index != 0) {
            throw new IllegalArgumentException("No item exists at index " + index + " in a weaving recipe input");
        }

        return this.ingredient;
    }

    @Override
    public int size() {
        return 1;
    }
}
