// Stand-in of JEI's IRecipeSlotBuilder: only what the mod and the host use; not the real code.
package mezz.jei.api.gui.builder;

public interface IRecipeSlotBuilder {
}
