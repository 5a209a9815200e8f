// Stand-in of NeoForge and its loader's IConfigSpec: only what the mod and the host use; not the real code.
package net.neoforged.fml.config;

public interface IConfigSpec {
    // Takes the values from a parsed TOML file; null gives every value its default.
    void acceptConfig(com.electronwill.nightconfig.core.UnmodifiableConfig data);
    boolean isLoaded();
}
