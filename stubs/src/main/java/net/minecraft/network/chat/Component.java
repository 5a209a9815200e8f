// Stand-in of Minecraft's Component: only what the mod and the host use; not the real code.
package net.minecraft.network.chat;

public interface Component {
}
