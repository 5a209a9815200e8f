// Stand-in of Minecraft's RecipeInput: only what the mod and the host use; not the real code.
package net.minecraft.world.item.crafting;

public interface RecipeInput {
}
