// Stand-in of JEI's IIngredientType: only what the mod and the host use; not the real code.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
}
