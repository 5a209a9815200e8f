// Stand-in of JEI's IRecipeSlotView: only what the mod and the host use; not the real code.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotView {
}
