// Stand-in of NeoForge and its loader's ModContainer: only what the mod and the host use; not the real code.
package net.neoforged.fml;

public class ModContainer {
}
