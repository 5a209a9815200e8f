// Stand-in of Minecraft's ComponentContents: only what the mod and the host use; not the real code.
package net.minecraft.network.chat;

public interface ComponentContents {
    // The English text of this part alone, arguments resolved.
    String resolve();
}
