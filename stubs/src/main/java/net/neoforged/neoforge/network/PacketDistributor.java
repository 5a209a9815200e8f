// Stand-in of NeoForge and its loader's PacketDistributor: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.network;

public final class PacketDistributor {
}
