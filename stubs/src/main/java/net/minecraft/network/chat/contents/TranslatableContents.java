// Stand-in of Minecraft's TranslatableContents: only what the mod and the host use; not the real code.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents {
}
