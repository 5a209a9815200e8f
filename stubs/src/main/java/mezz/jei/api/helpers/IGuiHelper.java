// Stand-in of JEI's IGuiHelper: only what the mod and the host use; not the real code.
package mezz.jei.api.helpers;

public interface IGuiHelper {
}
