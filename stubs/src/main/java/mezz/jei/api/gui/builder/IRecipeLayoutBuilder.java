// Stand-in of JEI's IRecipeLayoutBuilder: only what the mod and the host use; not the real code.
package mezz.jei.api.gui.builder;

public interface IRecipeLayoutBuilder {
}
