// Stand-in of Minecraft's ComponentContents: only what the mod and the host use; not the real code.
package net.minecraft.network.chat;

public interface ComponentContents {
}
