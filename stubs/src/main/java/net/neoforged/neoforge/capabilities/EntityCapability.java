// Stand-in of NeoForge and its loader's EntityCapability: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.capabilities;

public final class EntityCapability<T, C> {
}
