// Stand-in of Minecraft's RecipeSerializer: only what the mod and the host use; not the real code.
package net.minecraft.world.item.crafting;

public interface RecipeSerializer<T extends Recipe<?>> {
}
