// Stand-in of JEI's IJeiHelpers: only what the mod and the host use; not the real code.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
