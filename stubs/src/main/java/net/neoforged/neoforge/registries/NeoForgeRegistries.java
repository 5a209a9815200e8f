// Stand-in of NeoForge and its loader's NeoForgeRegistries: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.registries;

public class NeoForgeRegistries {
    public static final class Keys {
    }
}
