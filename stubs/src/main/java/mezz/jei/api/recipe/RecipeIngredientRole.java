// Stand-in of JEI's RecipeIngredientRole: only what the mod and the host use; not the real code.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole { INPUT, OUTPUT, CATALYST }
