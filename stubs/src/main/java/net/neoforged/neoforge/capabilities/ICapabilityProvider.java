// Stand-in of NeoForge and its loader's ICapabilityProvider: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.capabilities;

@FunctionalInterface
public interface ICapabilityProvider<O, C, T> {
    T getCapability(O object, C context);
}
