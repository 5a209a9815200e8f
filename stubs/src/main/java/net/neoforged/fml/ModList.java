// Stand-in of NeoForge and its loader's ModList: only what the mod and the host use; not the real code.
package net.neoforged.fml;

public class ModList {
}
