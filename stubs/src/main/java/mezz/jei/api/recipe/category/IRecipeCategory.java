// Stand-in of JEI's IRecipeCategory: only what the mod and the host use; not the real code.
package mezz.jei.api.recipe.category;

public interface IRecipeCategory<T> {
}
