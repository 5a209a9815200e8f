// Stand-in of JEI's IModPlugin: only what the mod and the host use; not the real code.
package mezz.jei.api;

public interface IModPlugin {
}
