// Stand-in of Minecraft's ByteBufCodecs: only what the mod and the host use; not the real code.
package net.minecraft.network.codec;

public interface ByteBufCodecs {
}
