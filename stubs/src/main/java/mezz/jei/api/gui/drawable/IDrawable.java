// Stand-in of JEI's IDrawable: only what the mod and the host use; not the real code.
package mezz.jei.api.gui.drawable;

public interface IDrawable {
}
