// Stand-in of JEI's NeoForgeTypes: only what the mod and the host use; not the real code.
package mezz.jei.api.neoforge;

public final class NeoForgeTypes {
}
