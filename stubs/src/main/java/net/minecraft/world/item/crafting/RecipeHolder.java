// Stand-in of Minecraft's RecipeHolder: only what the mod and the host use; not the real code.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public record RecipeHolder<T extends Recipe<?>>(ResourceLocation id, T value) {
}
