// Stand-in of Minecraft's Recipe: only what the mod and the host use; not the real code.
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<T extends RecipeInput> {
    boolean matches(T input, Level level);
    ItemStack assemble(T input, HolderLookup.Provider registries);
    boolean canCraftInDimensions(int width, int height);
    ItemStack getResultItem(HolderLookup.Provider registries);
    default List<Ingredient> getIngredients() { return List.of(); }
    default boolean isSpecial() { return false; }
    default boolean showNotification() { return true; }
    default String getGroup() { return ""; }
    RecipeSerializer<?> getSerializer();
    RecipeType<?> getType();
    /**
     * An empty ingredient list counts as complete in this stub; Minecraft's default treats it as
     * incomplete.
     */
    default boolean isIncomplete() { return getIngredients().stream().anyMatch(Ingredient::hasNoItems); }
}
