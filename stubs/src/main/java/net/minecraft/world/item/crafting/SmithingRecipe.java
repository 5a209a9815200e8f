// Stand-in of Minecraft's SmithingRecipe: only what the mod and the host use; not the real code.
package net.minecraft.world.item.crafting;

public interface SmithingRecipe extends Recipe<SmithingRecipeInput> {
}
