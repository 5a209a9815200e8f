// Stand-in of NeoForge and its loader's IClientFluidTypeExtensions: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.client.extensions.common;

public interface IClientFluidTypeExtensions {
}
