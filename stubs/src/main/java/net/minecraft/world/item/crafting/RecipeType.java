// Stand-in of Minecraft's RecipeType: only what the mod and the host use; not the real code.
package net.minecraft.world.item.crafting;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public interface RecipeType<T extends Recipe<?>> {
    RecipeType<SmithingRecipe> SMITHING = register("smithing");

    static <T extends Recipe<?>> RecipeType<T> register(String name) {
        return Registry.register(BuiltInRegistries.RECIPE_TYPE, "minecraft:" + name, new RecipeType<T>() { public String toString() { return name; } });
    }
}
