// Stand-in of NeoForge and its loader's ModConfig: only what the mod and the host use; not the real code.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type {
    }
}
