// Stand-in of Minecraft's RecipeType: only what the mod and the host use; not the real code.
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
}
