// Stand-in of Minecraft's StreamCodec: only what the mod and the host use; not the real code.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
}
