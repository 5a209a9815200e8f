// Stand-in of JEI's IRecipeSlotsView: only what the mod and the host use; not the real code.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
