// Stand-in of NeoForge and its loader's IConfigSpec: only what the mod and the host use; not the real code.
package net.neoforged.fml.config;

public interface IConfigSpec {
}
