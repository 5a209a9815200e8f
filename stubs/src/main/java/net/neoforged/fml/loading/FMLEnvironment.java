// Stand-in of NeoForge and its loader's FMLEnvironment: only what the mod and the host use; not the real code.
package net.neoforged.fml.loading;

public class FMLEnvironment {
}
