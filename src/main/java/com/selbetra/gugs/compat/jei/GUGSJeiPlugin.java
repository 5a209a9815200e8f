/*
 * Registers the mod's three recipe pages with JEI, which finds this class through @JeiPlugin. The
 * static RecipeType constants tie the pieces together: each category's getRecipeType returns one
 * of them, registerRecipes files recipes under the same constant, and registerRecipeCatalysts
 * links a machine or tool item to it. Recipes are read from the client world's recipe manager, so
 * what JEI shows depends on the recipes the client has received.
 */
package com.selbetra.gugs.compat.jei;

import com.selbetra.gugs.item.ModItems;
import com.selbetra.gugs.recipe.AutoCrushingRecipe;
import com.selbetra.gugs.recipe.AutoGeneratingRecipe;
import com.selbetra.gugs.recipe.ModRecipes;
import com.selbetra.gugs.recipe.WeavingRecipe;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;

@JeiPlugin
public final class GUGSJeiPlugin implements IModPlugin {
    public static final ResourceLocation PLUGIN_ID = ResourceLocation.fromNamespaceAndPath("gugs", "jei_plugin");
    /**
     * The class argument must match the category's generic type, because JEI uses this type to
     * find the category that draws each recipe.
     */
    public static final RecipeType<AutoCrushingRecipe> AUTO_CRUSHING_RECIPE_TYPE = RecipeType.create(
            "gugs",
            "auto_crushing",
            AutoCrushingRecipe.class
    );
    public static final RecipeType<WeavingRecipe> WEAVING_RECIPE_TYPE = RecipeType.create(
            "gugs",
            "weaving",
            WeavingRecipe.class
    );
    public static final RecipeType<AutoGeneratingRecipe> AUTO_GENERATING_RECIPE_TYPE = RecipeType.create(
            "gugs",
            "auto_generating",
            AutoGeneratingRecipe.class
    );

    @Override
    public ResourceLocation getPluginUid() {
        return PLUGIN_ID;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        // All three categories share the one GUI helper that JEI supplies and use it for their
        // icons and slot frames.
        registration.addRecipeCategories(
                new AutoCrushingRecipeCategory(registration.getJeiHelpers().getGuiHelper()),
                new WeavingRecipeCategory(registration.getJeiHelpers().getGuiHelper()),
                new AutoGeneratingRecipeCategory(registration.getJeiHelpers().getGuiHelper())
        );
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        Minecraft minecraft = Minecraft.getInstance();
        // Without a loaded client world there is no recipe manager, so no recipes are registered
        // at all, and the categories stay empty.
        if (minecraft.level == null) {
            return;
        }

        RecipeManager recipeManager = minecraft.level.getRecipeManager();
        // Each list unwraps the RecipeHolder entries to the bare recipe objects, which the
        // categories work with. The recipe ids are dropped in the process.
        List<AutoCrushingRecipe> autoCrushingRecipes = recipeManager.getAllRecipesFor(ModRecipes.AUTO_CRUSHING_TYPE.get())
                .stream()
                .map(RecipeHolder::value)
                .toList();
        List<WeavingRecipe> weavingRecipes = recipeManager.getAllRecipesFor(ModRecipes.WEAVING_TYPE.get())
                .stream()
                .map(RecipeHolder::value)
                .toList();
        List<AutoGeneratingRecipe> autoGeneratingRecipes = recipeManager.getAllRecipesFor(ModRecipes.AUTO_GENERATING_TYPE.get())
                .stream()
                .map(RecipeHolder::value)
                .toList();

        registration.addRecipes(AUTO_CRUSHING_RECIPE_TYPE, autoCrushingRecipes);
        registration.addRecipes(WEAVING_RECIPE_TYPE, weavingRecipes);
        registration.addRecipes(AUTO_GENERATING_RECIPE_TYPE, autoGeneratingRecipes);
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // Each catalyst item is shown on its category page and opens that page when looked up. The
        // wooden weaving needle stands in for the weaving recipes.
        registration.addRecipeCatalyst(
                new ItemStack(ModItems.AUTO_CRUSHER.get()),
                AUTO_CRUSHING_RECIPE_TYPE
        );
        registration.addRecipeCatalyst(
                new ItemStack(ModItems.WOODEN_WEAVING_NEEDLE.get()),
                WEAVING_RECIPE_TYPE
        );
        registration.addRecipeCatalyst(
                new ItemStack(ModItems.AUTO_GENERATOR.get()),
                AUTO_GENERATING_RECIPE_TYPE
        );
    }
}
