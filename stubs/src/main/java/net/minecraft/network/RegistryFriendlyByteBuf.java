// Stand-in of Minecraft's RegistryFriendlyByteBuf: only what the mod and the host use; not the real code.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
