// Stand-in of JEI's RecipeType: only what the mod and the host use; not the real code.
package mezz.jei.api.recipe;

public final class RecipeType<T> {
}
