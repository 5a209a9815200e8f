// Stand-in of NeoForge and its loader's PayloadRegistrar: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.network.registration;

public class PayloadRegistrar {
}
